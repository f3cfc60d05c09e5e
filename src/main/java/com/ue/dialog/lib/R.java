package com.ue.dialog.lib;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int actionsheet_dialog_in = 2130771980;
        public static final int actionsheet_dialog_out = 2130771981;

        private anim() {
        }
    }

    public static final class color {
        public static final int black_transparent_aa = 2131034143;
        public static final int btn_green_noraml = 2131034150;
        public static final int colorAccent = 2131034153;
        public static final int colorAvatarBorder = 2131034154;
        public static final int colorBackground = 2131034155;
        public static final int colorBlack = 2131034156;
        public static final int colorBlue = 2131034157;
        public static final int colorDivide = 2131034158;
        public static final int colorGreen = 2131034160;
        public static final int colorMain = 2131034161;
        public static final int colorOrangeRed = 2131034163;
        public static final int colorPrimary = 2131034164;
        public static final int colorPrimaryDark = 2131034165;
        public static final int colorRed = 2131034166;
        public static final int colorRoute = 2131034167;
        public static final int colorTextDeep = 2131034168;
        public static final int colorTextHint = 2131034169;
        public static final int colorTextMiddle = 2131034170;
        public static final int colorTextSmall = 2131034171;
        public static final int colorUnClickable = 2131034172;
        public static final int colorUnSelected = 2131034173;
        public static final int colorWhite = 2131034174;
        public static final int colorYellow = 2131034175;
        public static final int color_text_gray = 2131034194;
        public static final int logout = 2131034207;
        public static final int text_color_invalid = 2131034273;
        public static final int transparent = 2131034291;
        public static final int white_transparent_f4 = 2131034370;

        private color() {
        }
    }

    public static final class dimen {
        public static final int _17_dp = 2131099648;
        public static final int _17dp = 2131099649;
        public static final int _1px = 2131099650;
        public static final int _20dp = 2131099651;
        public static final int account_info_image_item_height = 2131099727;
        public static final int actionbar_and_list_big_text_size_5 = 2131099728;
        public static final int banner_image_height = 2131099729;
        public static final int bottom_button_height = 2131099731;
        public static final int botton_text_size_with_rmb = 2131099732;
        public static final int button_button_margin_top = 2131099733;
        public static final int color_circle_loading_strokewidth = 2131099734;
        public static final int color_loading_view_default_height = 2131099735;
        public static final int color_loading_view_default_length = 2131099736;
        public static final int color_loading_view_default_width = 2131099737;
        public static final int color_loading_view_large_height = 2131099738;
        public static final int color_loading_view_large_width = 2131099739;
        public static final int color_loading_view_medium_height = 2131099740;
        public static final int color_loading_view_medium_width = 2131099741;
        public static final int color_loading_view_refresh_height = 2131099742;
        public static final int color_loading_view_refresh_width = 2131099743;
        public static final int color_loading_view_small_height = 2131099744;
        public static final int color_loading_view_small_width = 2131099745;
        public static final int cursor_game_card = 2131099754;
        public static final int default_bg_radius = 2131099755;
        public static final int default_button_height = 2131099756;
        public static final int default_button_margin_bottom = 2131099757;
        public static final int default_button_margin_lr = 2131099758;
        public static final int default_button_margin_top = 2131099759;
        public static final int default_ev_border_radius = 2131099760;
        public static final int default_ev_border_width = 2131099761;
        public static final int default_ev_password_radius = 2131099762;
        public static final int default_ev_password_width = 2131099763;
        public static final int default_min_title_height = 2131099764;
        public static final int default_space_between_two_button = 2131099765;
        public static final int dialog_buy_activity_width = 2131099766;
        public static final int dialog_buy_diver_width = 2131099767;
        public static final int dialog_content_text_size = 2131099768;
        public static final int dimen_edit_left = 2131099769;
        public static final int dimen_width_max = 2131099770;
        public static final int divider_height = 2131099773;
        public static final int enough_pay_hint_margin_top = 2131099774;
        public static final int game_card_title = 2131099811;
        public static final int gridview_image_item_height = 2131099812;
        public static final int height_48dp = 2131099813;
        public static final int kebi_unit_margin_bottom = 2131099824;
        public static final int lifestyle_color_empty_text_margin_top = 2131099825;
        public static final int lifestyle_color_empty_text_size = 2131099826;
        public static final int lifestyle_titlerbar_height = 2131099827;
        public static final int list_text_size = 2131099828;
        public static final int logo_bottom_margin = 2131099829;
        public static final int nearmepay_activity_title_text = 2131099835;
        public static final int nearmepay_title_big_size = 2131099836;
        public static final int notice_area_height = 2131099837;
        public static final int oppo_preference_fragment_item_padding_side = 2131099853;
        public static final int payeco_button_textsize = 2131099854;
        public static final int payeco_large_textsize = 2131099855;
        public static final int payeco_larger_textsize = 2131099856;
        public static final int payeco_middle_textsize = 2131099857;
        public static final int payeco_normal_textsize = 2131099858;
        public static final int payeco_pw_textsize = 2131099859;
        public static final int payeco_pwkeyboard_button_textsize = 2131099860;
        public static final int payeco_pwkeyboard_hight = 2131099861;
        public static final int payeco_pwkeyboard_width = 2131099862;
        public static final int payeco_small_textsize = 2131099863;
        public static final int payeco_smaller_textsize = 2131099864;
        public static final int sp_12 = 2131099865;
        public static final int sp_14 = 2131099866;
        public static final int sp_16 = 2131099867;
        public static final int sp_20 = 2131099868;
        public static final int sv_bank_info_margin_top = 2131099869;
        public static final int text_normal = 2131100028;
        public static final int text_size_13_sp = 2131100029;
        public static final int text_size_15_sp = 2131100030;
        public static final int text_size_20dp = 2131100031;
        public static final int text_size_line_money = 2131100032;
        public static final int text_size_list_first_line = 2131100033;
        public static final int text_size_price_40_sp = 2131100034;
        public static final int title_bar_height = 2131100035;
        public static final int usercenter_birthday_dateset_gridcell_height = 2131100049;
        public static final int usercenter_birthday_dateset_gridcell_width = 2131100050;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int alipay = 2131165268;
        public static final int balance = 2131165277;
        public static final int dialog_btn_bg = 2131165281;
        public static final int dialog_shape_button = 2131165284;
        public static final int dialog_shape_button_empty_blue = 2131165285;
        public static final int dialog_shape_button_white = 2131165287;
        public static final int dialog_shape_corner = 2131165288;
        public static final int dialog_shape_corner_full_white = 2131165289;
        public static final int dialog_shape_corner_white = 2131165290;
        public static final int qqpay = 2131165575;
        public static final int ue_quit_dialog_left_btn_selector = 2131165868;
        public static final int ue_quit_dialog_right_btn_selector = 2131165869;
        public static final int ue_radio_button_checked_style = 2131165870;
        public static final int ue_radio_button_style = 2131165871;
        public static final int ue_radio_button_unchecked_style = 2131165872;
        public static final int ue_shape_bg_white_with_gray_ring = 2131165873;
        public static final int ue_shape_quit_btn_white_with_gray_ring = 2131165874;
        public static final int ue_shape_quit_left_btn_white = 2131165875;
        public static final int ue_shape_quit_left_btn_white_press = 2131165876;
        public static final int ue_shape_quit_right_btn_white = 2131165877;
        public static final int ue_shape_quit_right_btn_white_press = 2131165878;
        public static final int watch_video = 2131165879;
        public static final int wechat = 2131165880;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btnCancel;
        public static final int btnConfirm;
        public static final int btn_alert_cancel;
        public static final int btn_alert_confirm;
        public static final int btn_alert_desc;
        public static final int btn_exit_cancel;
        public static final int btn_exit_confirm;
        public static final int btn_exit_desc = 2131230781;
        public static final int mainView = 2131230914;
        public static final int rootView = 2131231216;
        public static final int tvTitle;
        public static final int ue_dp_btn_pay;
        public static final int ue_dp_iv_ad_icon = 2131231760;
        public static final int ue_dp_iv_ali_icon = 2131231761;
        public static final int ue_dp_iv_balance_icon;
        public static final int ue_dp_iv_qq_icon = 2131231763;
        public static final int ue_dp_iv_wx_icon = 2131231764;
        public static final int ue_dp_rb_ad_pay;
        public static final int ue_dp_rb_ali_pay;
        public static final int ue_dp_rb_balance_pay;
        public static final int ue_dp_rb_qq_pay;
        public static final int ue_dp_rb_wx_pay;
        public static final int ue_dp_rl_ad_pay;
        public static final int ue_dp_rl_ali_pay;
        public static final int ue_dp_rl_balance_pay;
        public static final int ue_dp_rl_qq_pay;
        public static final int ue_dp_rl_wx_pay;
        public static final int ue_dp_tv_ad = 2131231775;
        public static final int ue_dp_tv_ad_pay = 2131231776;
        public static final int ue_dp_tv_ad_pay_context;
        public static final int ue_dp_tv_balance = 2131231778;
        public static final int ue_dp_tv_balance_pay = 2131231779;
        public static final int ue_dp_tv_balance_pay_context;
        public static final int ue_dp_tv_cancel;
        public static final int ue_dp_tv_pay_currency;
        public static final int ue_dp_tv_pay_money;
        public static final int ue_dp_tv_props_name;
        public static final int ue_dp_tv_title;

        static {
            btnCancel = 2131230766;
            btnConfirm = 2131230767;
            btn_alert_cancel = 2131230769;
            btn_alert_confirm = 2131230770;
            btn_alert_desc = 2131230771;
            btn_exit_cancel = 2131230779;
            btn_exit_confirm = 2131230780;
            tvTitle = 2131231741;
            ue_dp_btn_pay = 2131231759;
            ue_dp_iv_balance_icon = 2131231762;
            ue_dp_rb_ad_pay = 2131231765;
            ue_dp_rb_ali_pay = 2131231766;
            ue_dp_rb_balance_pay = 2131231767;
            ue_dp_rb_qq_pay = 2131231768;
            ue_dp_rb_wx_pay = 2131231769;
            ue_dp_rl_ad_pay = 2131231770;
            ue_dp_rl_ali_pay = 2131231771;
            ue_dp_rl_balance_pay = 2131231772;
            ue_dp_rl_qq_pay = 2131231773;
            ue_dp_rl_wx_pay = 2131231774;
            ue_dp_tv_ad_pay_context = 2131231777;
            ue_dp_tv_balance_pay_context = 2131231780;
            ue_dp_tv_cancel = 2131231781;
            ue_dp_tv_pay_currency = 2131231782;
            ue_dp_tv_pay_money = 2131231783;
            ue_dp_tv_props_name = 2131231784;
            ue_dp_tv_title = 2131231785;
        }

        private id() {
        }
    }

    public static final class layout {
        public static final int dialog_alert_confirm;
        public static final int dialog_exit_confirm;
        public static final int pay_dialog_layout;
        public static final int ue_quit_dialog_center;

        static {
            dialog_alert_confirm = 2131361821;
            dialog_exit_confirm = 2131361823;
            pay_dialog_layout = 2131361980;
            ue_quit_dialog_center = 2131362129;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int common_ad_pay = 2131427392;
        public static final int common_ad_pay_context;
        public static final int common_ali_pay = 2131427394;
        public static final int common_balance_not_enough_context;
        public static final int common_balance_pay = 2131427396;
        public static final int common_balance_pay_context = 2131427397;
        public static final int common_cancel = 2131427398;
        public static final int common_cn_yuan = 2131427399;
        public static final int common_pay = 2131427400;
        public static final int common_pay_claim;
        public static final int common_pay_info = 2131427402;
        public static final int common_pay_info_only_ad;
        public static final int common_pay_only_ad;
        public static final int common_qq_pay = 2131427405;
        public static final int common_wx_pay = 2131427406;
        public static final int u_exit_cancel = 2131427690;
        public static final int u_exit_confirm = 2131427691;
        public static final int u_exit_content = 2131427692;

        static {
            common_ad_pay_context = 2131427393;
            common_balance_not_enough_context = 2131427395;
            common_pay_claim = 2131427401;
            common_pay_info_only_ad = 2131427403;
            common_pay_only_ad = 2131427404;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int ActionSheetDialogAnimation = 2131492864;
        public static final int ActionSheetDialogStyle;
        public static final int MyAppTheme = 2131493036;

        static {
            ActionSheetDialogStyle = 2131492865;
        }

        private style() {
        }
    }
}
