package androidx.coordinatorlayout;

public final class R {

    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle = 0x7f030134;
        public static int keylines = 0x7f030266;
        public static int layout_anchor = 0x7f030272;
        public static int layout_anchorGravity = 0x7f030273;
        public static int layout_behavior = 0x7f030274;
        public static int layout_dodgeInsetEdges = 0x7f0302a5;
        public static int layout_insetEdge = 0x7f0302af;
        public static int layout_keyline = 0x7f0302b0;
        public static int statusBarBackground = 0x7f030413;

        private attr() {
        }
    }

    public static final class id {
        public static int bottom = 0x7f090074;
        public static int end = 0x7f0900e8;
        public static int left = 0x7f09014e;
        public static int none = 0x7f0901b9;
        public static int right = 0x7f0901f2;
        public static int start = 0x7f09024c;
        public static int top = 0x7f09028b;

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout = 0x7f14046e;

        private style() {
        }
    }

    public static final class styleable {
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int[] CoordinatorLayout = {0x7f030266, 0x7f030413};
        public static int[] CoordinatorLayout_Layout = {16842931, 0x7f030272, 0x7f030273, 0x7f030274, 0x7f0302a5, 0x7f0302af, 0x7f0302b0};

        private styleable() {
        }
    }
}
