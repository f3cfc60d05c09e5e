package com.ue.ad.lib;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int sp_background = 2131165584;

        private drawable() {
        }
    }

    public static final class id {

        static {
            slogan = 2131231238;
            slogan_icon = 2131231239;
            slogan_title = 2131231240;
            sp_background = 2131231242;
            splash_ad_view = 2131231244;
        }

        public static final int bottom_area = 2131230764;
        public static final int slogan;
        public static final int slogan_icon;
        public static final int slogan_title;
        public static final int sp_background;
        public static final int splash_ad_view;
        public static final int unity_banner_area = 2131231787;
        public static final int unity_player_area = 2131231788;

        private id() {
        }
    }

    public static final class layout {

        static {
            activity_splash = 2131361820;
        }

        public static final int activity_splash;
        public static final int portrait_unity_activity_layout = 2131361981;

        private layout() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131623940;

        private xml() {
        }
    }
}
