package pk.fenvinia.irmnch.irmnch_otpapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;

/**
 * Base of the screens that follow the network state. The Merlin a subclass builds in
 * createMerlin() is made once in onCreate, bound while the screen is in front and unbound when it
 * leaves it; subclasses register their callbacks again after super.onResume().
 */
public abstract class MerlinActivity extends AppCompatActivity {

    protected Merlin merlin;

    /**
     * Builds the Merlin for this screen, with the callback kinds the screen registers.
     */
    protected abstract Merlin createMerlin();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merlin = createMerlin();
    }

    protected void registerConnectable(Connectable connectable) {
        merlin.registerConnectable(connectable);
    }

    protected void registerDisconnectable(Disconnectable disconnectable) {
        merlin.registerDisconnectable(disconnectable);
    }

    protected void registerBindable(Bindable bindable) {
        merlin.registerBindable(bindable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        merlin.bind();
    }

    /**
     * Pairs with the bind in onResume, so no network callback reaches a screen that is not in
     * front.
     */
    @Override
    protected void onPause() {
        merlin.unbind();
        super.onPause();
    }
}
