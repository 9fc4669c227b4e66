/*
 * Turns touches on a RecyclerView into item click and long-click callbacks carrying the adapter
 * position of the touched row. A GestureDetector built in the constructor classifies events.
 * onInterceptTouchEvent feeds it every event and fires onClick when it reports a single tap, while
 * the detector's own long-press callback fires onLongClick. The listener never consumes events.
 */
package pk.fenvinia.irmnch.irmnch_otpapp.recyclerview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    // Constructor
    public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here makes gestureDetector.onTouchEvent return true for the up
                // event of a single tap, which is what triggers onClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && clickListener != null) {
                    // The position can be RecyclerView.NO_POSITION (-1) for a row that is being
                    // removed, so receivers should check it before indexing.
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    // onInterceptTouchEvent
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // The detector must see every event, down as well as up, or it cannot recognise taps and
        // long presses; touches over empty space find no child and fire nothing.
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (gestureDetector.onTouchEvent(e) && child != null && clickListener != null) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false leaves the gesture with the RecyclerView, so scrolling still works and
        // this class's onTouchEvent is never called.
        return false;
    }

    // onTouchEvent
    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // empty.
    }

    // onRequestDisallowInterceptTouchEvent
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // empty.
    }

    // ClickListener Interface
    public interface ClickListener {
        void onClick(View parent, int position);

        void onLongClick(View parent, int position);
    }


}
