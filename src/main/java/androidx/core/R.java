package androidx.core;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int alpha = 0x7f03002f;

    public static final int font = 0x7f030088;

    public static final int fontProviderAuthority = 0x7f03008a;

    public static final int fontProviderCerts = 0x7f03008b;

    public static final int fontProviderFetchStrategy = 0x7f03008c;

    public static final int fontProviderFetchTimeout = 0x7f03008d;

    public static final int fontProviderPackage = 0x7f03008e;

    public static final int fontProviderQuery = 0x7f03008f;

    public static final int fontStyle = 0x7f030090;

    public static final int fontVariationSettings = 0x7f030091;

    public static final int fontWeight = 0x7f030092;

    public static final int ttcIndex = 0x7f030141;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f050079;

    public static final int notification_icon_bg_color = 0x7f05007a;

    public static final int ripple_material_light = 0x7f050088;

    public static final int secondary_text_default_material_light = 0x7f05008a;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f060063;

    public static final int compat_button_inset_vertical_material = 0x7f060064;

    public static final int compat_button_padding_horizontal_material = 0x7f060065;

    public static final int compat_button_padding_vertical_material = 0x7f060066;

    public static final int compat_control_corner_material = 0x7f060067;

    public static final int compat_notification_large_icon_max_height = 0x7f060068;

    public static final int compat_notification_large_icon_max_width = 0x7f060069;

    public static final int notification_action_icon_size = 0x7f0600be;

    public static final int notification_action_text_size = 0x7f0600bf;

    public static final int notification_big_circle_margin = 0x7f0600c0;

    public static final int notification_content_margin_start = 0x7f0600c1;

    public static final int notification_large_icon_height = 0x7f0600c2;

    public static final int notification_large_icon_width = 0x7f0600c3;

    public static final int notification_main_column_padding_top = 0x7f0600c4;

    public static final int notification_media_narrow_margin = 0x7f0600c5;

    public static final int notification_right_icon_size = 0x7f0600c6;

    public static final int notification_right_side_padding_top = 0x7f0600c7;

    public static final int notification_small_icon_background_padding = 0x7f0600c8;

    public static final int notification_small_icon_size_as_large = 0x7f0600c9;

    public static final int notification_subtext_size = 0x7f0600ca;

    public static final int notification_top_pad = 0x7f0600cb;

    public static final int notification_top_pad_large_text = 0x7f0600cc;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f070164;

    public static final int notification_bg = 0x7f070165;

    public static final int notification_bg_low = 0x7f070166;

    public static final int notification_bg_low_normal = 0x7f070167;

    public static final int notification_bg_low_pressed = 0x7f070168;

    public static final int notification_bg_normal = 0x7f070169;

    public static final int notification_bg_normal_pressed = 0x7f07016a;

    public static final int notification_icon_background = 0x7f07016b;

    public static final int notification_template_icon_bg = 0x7f07016c;

    public static final int notification_template_icon_low_bg = 0x7f07016d;

    public static final int notification_tile_bg = 0x7f07016e;

    public static final int notify_panel_notification_icon_bg = 0x7f07016f;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 0x7f08000e;

    public static final int action_divider = 0x7f080010;

    public static final int action_image = 0x7f080011;

    public static final int action_text = 0x7f080017;

    public static final int actions = 0x7f080018;

    public static final int async = 0x7f080023;

    public static final int blocking = 0x7f080029;

    public static final int chronometer = 0x7f08004a;

    public static final int forever = 0x7f080082;

    public static final int icon = 0x7f08008a;

    public static final int icon_group = 0x7f08008b;

    public static final int info = 0x7f080091;

    public static final int italic = 0x7f080094;

    public static final int line1 = 0x7f0800a1;

    public static final int line3 = 0x7f0800a2;

    public static final int normal = 0x7f0801c6;

    public static final int notification_background = 0x7f0801c7;

    public static final int notification_main_column = 0x7f0801c8;

    public static final int notification_main_column_container = 0x7f0801c9;

    public static final int right_icon = 0x7f0801ec;

    public static final int right_side = 0x7f0801ed;

    public static final int tag_transition_group = 0x7f080215;

    public static final int tag_unhandled_key_event_manager = 0x7f080216;

    public static final int tag_unhandled_key_listeners = 0x7f080217;

    public static final int text = 0x7f080219;

    public static final int text2 = 0x7f08021a;

    public static final int time = 0x7f08021f;

    public static final int title = 0x7f080221;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 0x7f090006;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0a00b6;

    public static final int notification_action_tombstone = 0x7f0a00b7;

    public static final int notification_template_custom_big = 0x7f0a00b8;

    public static final int notification_template_icon_group = 0x7f0a00b9;

    public static final int notification_template_part_chronometer = 0x7f0a00ba;

    public static final int notification_template_part_time = 0x7f0a00bb;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 0x7f0b00c9;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f0c0100;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f0c0101;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0c0102;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f0c0103;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f0c0104;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f0c016e;

    public static final int Widget_Compat_NotificationActionText = 0x7f0c016f;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x7f03002f,
    };

    public static final int ColorStateListItem_alpha = 2;

    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;

    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f030088, 0x7f030090, 0x7f030091, 0x7f030092,
      0x7f030141,
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] FontFamily = {
      0x7f03008a,
      0x7f03008b,
      0x7f03008c,
      0x7f03008d,
      0x7f03008e,
      0x7f03008f,
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] GradientColorItem = {
      0x010101a5, 0x01010514,
    };

    public static final int GradientColorItem_android_color = 0;

    public static final int GradientColorItem_android_offset = 1;

    public static final int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510,
      0x01010511, 0x01010512, 0x01010513,
    };

    public static final int GradientColor_android_centerColor = 7;

    public static final int GradientColor_android_centerX = 3;

    public static final int GradientColor_android_centerY = 4;

    public static final int GradientColor_android_endColor = 1;

    public static final int GradientColor_android_endX = 10;

    public static final int GradientColor_android_endY = 11;

    public static final int GradientColor_android_gradientRadius = 5;

    public static final int GradientColor_android_startColor = 0;

    public static final int GradientColor_android_startX = 8;

    public static final int GradientColor_android_startY = 9;

    public static final int GradientColor_android_tileMode = 6;

    public static final int GradientColor_android_type = 2;
  }
}
