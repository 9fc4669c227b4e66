package it.bribevio.android.view.layout.tiles;

public final class R {

    private R() {
        // no instances
    }

    public static final class string {
        private string() {
            // no instances
        }

        public static final int app_name = 0x7f100022;
    }

    public static final class styleable {
        private styleable() {
            // no instances
        }

        public static final int[] TilesLayout = {
                attr.tilesLayout_colsCount,
                attr.tilesLayout_innerHorizontalPadding,
                attr.tilesLayout_innerVerticalPadding,
                attr.tilesLayout_rowsCount,
        };

        public static final int TilesLayout_tilesLayout_colsCount = 0;
        public static final int TilesLayout_tilesLayout_innerHorizontalPadding = 1;
        public static final int TilesLayout_tilesLayout_innerVerticalPadding = 2;
        public static final int TilesLayout_tilesLayout_rowsCount = 3;
    }

    public static final class attr {
        private attr() {
            // no instances
        }

        public static final int tilesLayout_colsCount = 0x7f040270;
        public static final int tilesLayout_innerHorizontalPadding = 0x7f040271;
        public static final int tilesLayout_innerVerticalPadding = 0x7f040272;
        public static final int tilesLayout_rowsCount = 0x7f040273;
    }
}
