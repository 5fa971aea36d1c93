package com.yalantis.ucrop;

public final class R {
  private R() {}

  public static final class anim {
    public static final int ucrop_loader_circle_path = 0x7f010042;
    public static final int ucrop_loader_circle_scale = 0x7f010043;

    private anim() {}
  }

  public static final class attr {
    public static final int ucrop_artv_ratio_title = 0x7f030507;
    public static final int ucrop_artv_ratio_x = 0x7f030508;
    public static final int ucrop_artv_ratio_y = 0x7f030509;
    public static final int ucrop_aspect_ratio_x = 0x7f03050a;
    public static final int ucrop_aspect_ratio_y = 0x7f03050b;
    public static final int ucrop_circle_dimmed_layer = 0x7f03050c;
    public static final int ucrop_corner_color = 0x7f03050d;
    public static final int ucrop_dimmed_color = 0x7f03050e;
    public static final int ucrop_frame_color = 0x7f03050f;
    public static final int ucrop_frame_stroke_size = 0x7f030510;
    public static final int ucrop_grid_color = 0x7f030511;
    public static final int ucrop_grid_column_count = 0x7f030512;
    public static final int ucrop_grid_row_count = 0x7f030513;
    public static final int ucrop_grid_stroke_size = 0x7f030514;
    public static final int ucrop_show_frame = 0x7f030515;
    public static final int ucrop_show_grid = 0x7f030516;
    public static final int ucrop_show_oval_crop_frame = 0x7f030517;

    private attr() {}
  }

  public static final class color {
    public static final int ucrop_color_active_aspect_ratio = 0x7f050366;
    public static final int ucrop_color_active_controls_color = 0x7f050367;
    public static final int ucrop_color_black = 0x7f050368;
    public static final int ucrop_color_blaze_orange = 0x7f050369;
    public static final int ucrop_color_crop_background = 0x7f05036a;
    public static final int ucrop_color_default_crop_corner = 0x7f05036b;
    public static final int ucrop_color_default_crop_frame = 0x7f05036c;
    public static final int ucrop_color_default_crop_grid = 0x7f05036d;
    public static final int ucrop_color_default_dimmed = 0x7f05036e;
    public static final int ucrop_color_default_logo = 0x7f05036f;
    public static final int ucrop_color_ebony_clay = 0x7f050370;
    public static final int ucrop_color_heather = 0x7f050371;
    public static final int ucrop_color_inactive_aspect_ratio = 0x7f050372;
    public static final int ucrop_color_inactive_controls_color = 0x7f050373;
    public static final int ucrop_color_progress_wheel_line = 0x7f050374;
    public static final int ucrop_color_statusbar = 0x7f050375;
    public static final int ucrop_color_toolbar = 0x7f050376;
    public static final int ucrop_color_toolbar_widget = 0x7f050377;
    public static final int ucrop_color_white = 0x7f050378;
    public static final int ucrop_color_widget = 0x7f050379;
    public static final int ucrop_color_widget_active = 0x7f05037a;
    public static final int ucrop_color_widget_background = 0x7f05037b;
    public static final int ucrop_color_widget_rotate_angle = 0x7f05037c;
    public static final int ucrop_color_widget_rotate_mid_line = 0x7f05037d;
    public static final int ucrop_color_widget_text = 0x7f05037e;
    public static final int ucrop_scale_text_view_selector = 0x7f05037f;

    private color() {}
  }

  public static final class dimen {
    public static final int ucrop_default_crop_changing_size_content_text_size = 0x7f06030a;
    public static final int ucrop_default_crop_frame_stoke_width = 0x7f06030b;
    public static final int ucrop_default_crop_grid_stoke_width = 0x7f06030c;
    public static final int ucrop_default_crop_logo_size = 0x7f06030d;
    public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 0x7f06030e;
    public static final int ucrop_default_crop_rect_corner_touch_threshold = 0x7f06030f;
    public static final int ucrop_default_crop_rect_min_size = 0x7f060310;
    public static final int ucrop_height_crop_aspect_ratio_text = 0x7f060311;
    public static final int ucrop_height_divider_shadow = 0x7f060312;
    public static final int ucrop_height_horizontal_wheel_progress_line = 0x7f060313;
    public static final int ucrop_height_wrapper_controls = 0x7f060314;
    public static final int ucrop_height_wrapper_states = 0x7f060315;
    public static final int ucrop_margin_horizontal_wheel_progress_line = 0x7f060316;
    public static final int ucrop_margin_top_controls_text = 0x7f060317;
    public static final int ucrop_margin_top_widget_text = 0x7f060318;
    public static final int ucrop_padding_crop_frame = 0x7f060319;
    public static final int ucrop_progress_size = 0x7f06031a;
    public static final int ucrop_size_dot_scale_text_view = 0x7f06031b;
    public static final int ucrop_size_wrapper_rotate_button = 0x7f06031c;
    public static final int ucrop_text_size_controls_text = 0x7f06031d;
    public static final int ucrop_text_size_widget_text = 0x7f06031e;
    public static final int ucrop_width_horizontal_wheel_progress_line = 0x7f06031f;
    public static final int ucrop_width_middle_wheel_progress_line = 0x7f060320;

    private dimen() {}
  }

  public static final class drawable {
    public static final int rotate_left = 0x7f07015c;
    public static final int rotate_right = 0x7f07015d;
    public static final int ucrop_crop = 0x7f070167;
    public static final int ucrop_ic_angle = 0x7f070168;
    public static final int ucrop_ic_cross = 0x7f07016b;
    public static final int ucrop_ic_crop = 0x7f070169;
    public static final int ucrop_ic_crop_unselected = 0x7f07016a;
    public static final int ucrop_ic_done = 0x7f07016c;
    public static final int ucrop_ic_next = 0x7f07016d;
    public static final int ucrop_ic_reset = 0x7f07016e;
    public static final int ucrop_ic_rotate = 0x7f07016f;
    public static final int ucrop_ic_rotate_unselected = 0x7f070170;
    public static final int ucrop_ic_scale = 0x7f070171;
    public static final int ucrop_ic_scale_unselected = 0x7f070172;
    public static final int ucrop_rotate = 0x7f070173;
    public static final int ucrop_scale = 0x7f070174;
    public static final int ucrop_shadow_upside = 0x7f070175;
    public static final int ucrop_vector_ic_crop = 0x7f070176;
    public static final int ucrop_vector_loader = 0x7f070177;
    public static final int ucrop_vector_loader_animated = 0x7f070178;
    public static final int ucrop_wrapper_controls_shape = 0x7f070179;

    private drawable() {}
  }

  public static final class id {
    public static final int action_rotate_left = 0x7f080049;
    public static final int action_rotate_right = 0x7f08004a;
    public static final int controls_shadow = 0x7f0800bb;
    public static final int controls_wrapper = 0x7f0800bc;
    public static final int image_view_crop = 0x7f08013e;
    public static final int image_view_logo = 0x7f08013f;
    public static final int image_view_state_aspect_ratio = 0x7f080140;
    public static final int image_view_state_rotate = 0x7f080141;
    public static final int image_view_state_scale = 0x7f080142;
    public static final int layout_aspect_ratio = 0x7f080161;
    public static final int layout_rotate_wheel = 0x7f080162;
    public static final int layout_scale_wheel = 0x7f080163;
    public static final int menu_crop = 0x7f080196;
    public static final int menu_loader = 0x7f080197;
    public static final int rotate_scroll_wheel = 0x7f08022b;
    public static final int scale_scroll_wheel = 0x7f08023d;
    public static final int state_aspect_ratio = 0x7f080286;
    public static final int state_rotate = 0x7f080287;
    public static final int state_scale = 0x7f080288;
    public static final int text_view_crop = 0x7f0802b7;
    public static final int text_view_rotate = 0x7f0802b8;
    public static final int text_view_scale = 0x7f0802b9;
    public static final int toolbar = 0x7f0802cb;
    public static final int toolbar_title = 0x7f0802cc;
    public static final int ucrop = 0x7f0802f8;
    public static final int ucrop_frame = 0x7f0802f9;
    public static final int ucrop_photobox = 0x7f0802fa;
    public static final int view_overlay = 0x7f08030c;
    public static final int wrapper_controls = 0x7f080320;
    public static final int wrapper_reset_rotate = 0x7f080321;
    public static final int wrapper_rotate_by_angle = 0x7f080322;
    public static final int wrapper_states = 0x7f080323;

    private id() {}
  }

  public static final class integer {
    public static final int ucrop_progress_loading_anim_time = 0x7f090045;

    private integer() {}
  }

  public static final class layout {
    public static final int ucrop_activity_photobox = 0x7f0b00bd;
    public static final int ucrop_aspect_ratio = 0x7f0b00be;
    public static final int ucrop_controls = 0x7f0b00bf;
    public static final int ucrop_fragment_photobox = 0x7f0b00c0;
    public static final int ucrop_layout_rotate_wheel = 0x7f0b00c1;
    public static final int ucrop_layout_scale_wheel = 0x7f0b00c2;
    public static final int ucrop_view = 0x7f0b00c3;

    private layout() {}
  }

  public static final class menu {
    public static final int ucrop_menu_activity = 0x7f0d0001;

    private menu() {}
  }

  public static final class string {
    public static final int ucrop_crop = 0x7f110156;
    public static final int ucrop_error_input_data_is_absent = 0x7f110157;
    public static final int ucrop_label_edit_photo = 0x7f110158;
    public static final int ucrop_label_original = 0x7f110159;
    public static final int ucrop_menu_crop = 0x7f11015a;
    public static final int ucrop_mutate_exception_hint = 0x7f11015b;
    public static final int ucrop_rotate = 0x7f11015c;
    public static final int ucrop_scale = 0x7f11015d;

    private string() {}
  }

  public static final class style {
    public static final int ucrop_ImageViewWidgetIcon = 0x7f120469;
    public static final int ucrop_TextViewCropAspectRatio = 0x7f12046a;
    public static final int ucrop_TextViewWidget = 0x7f12046b;
    public static final int ucrop_TextViewWidgetText = 0x7f12046c;
    public static final int ucrop_WrapperIconState = 0x7f12046d;
    public static final int ucrop_WrapperRotateButton = 0x7f12046e;

    private style() {}
  }

  public static final class styleable {
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0x00000000;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 0x00000001;
    public static final int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 0x00000002;
    public static final int[] ucrop_AspectRatioTextView = new int[] {
      0x7f030507,
      0x7f030508,
      0x7f030509
    };
    public static final int ucrop_UCropView_ucrop_aspect_ratio_x = 0x00000000;
    public static final int ucrop_UCropView_ucrop_aspect_ratio_y = 0x00000001;
    public static final int ucrop_UCropView_ucrop_circle_dimmed_layer = 0x00000002;
    public static final int ucrop_UCropView_ucrop_corner_color = 0x00000003;
    public static final int ucrop_UCropView_ucrop_dimmed_color = 0x00000004;
    public static final int ucrop_UCropView_ucrop_frame_color = 0x00000005;
    public static final int ucrop_UCropView_ucrop_frame_stroke_size = 0x00000006;
    public static final int ucrop_UCropView_ucrop_grid_color = 0x00000007;
    public static final int ucrop_UCropView_ucrop_grid_column_count = 0x00000008;
    public static final int ucrop_UCropView_ucrop_grid_row_count = 0x00000009;
    public static final int ucrop_UCropView_ucrop_grid_stroke_size = 0x0000000a;
    public static final int ucrop_UCropView_ucrop_show_frame = 0x0000000b;
    public static final int ucrop_UCropView_ucrop_show_grid = 0x0000000c;
    public static final int ucrop_UCropView_ucrop_show_oval_crop_frame = 0x0000000d;
    public static final int[] ucrop_UCropView = new int[] {
      0x7f03050a,
      0x7f03050b,
      0x7f03050c,
      0x7f03050d,
      0x7f03050e,
      0x7f03050f,
      0x7f030510,
      0x7f030511,
      0x7f030512,
      0x7f030513,
      0x7f030514,
      0x7f030515,
      0x7f030516,
      0x7f030517
    };

    private styleable() {}
  }
}
