package com.apkfuns.xprogressdialog;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int heartColor = 0x7f040155;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int padding_dialog_bg = 0x7f07033c;
        public static final int spot_progress_margin = 0x7f070362;
        public static final int spot_progress_spot_size = 0x7f070363;
        public static final int spot_progress_width = 0x7f070364;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int bg_dialog = 0x7f080064;
        public static final int spot = 0x7f0804e3;

        private drawable() {
        }
    }

    public static final class id {
        public static final int message = 0x7f090665;
        public static final int progress = 0x7f09070c;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_xprogressdialog_circle_progress = 0x7f0c019f;
        public static final int view_xprogressdialog_heart_progress = 0x7f0c01a0;
        public static final int view_xprogressdialog_spot = 0x7f0c01a1;

        private layout() {
        }
    }

    public static final class style {
        public static final int dialog_msg_text = 0x7f1202d7;

        private style() {
        }
    }

    public static final class styleable {
        public static final int HeartProgressView_heartColor = 0x00000000;
        public static final int[] HeartProgressView = new int[]{
                0x7f040155
        };

        private styleable() {
        }
    }

}
