package com.umeng;

public final class R {
   public static final class drawable {
      public static final int umeng_socialize_back_icon = 2131231364;
      public static final int umeng_socialize_btn_bg = 2131231365;
      public static final int umeng_socialize_copy = 2131231366;
      public static final int umeng_socialize_copyurl = 2131231367;
      public static final int umeng_socialize_delete = 2131231368;
      public static final int umeng_socialize_edit_bg = 2131231369;
      public static final int umeng_socialize_menu_default = 2131231371;
      public static final int umeng_socialize_more = 2131231372;
      public static final int umeng_socialize_share_music = 2131231375;
      public static final int umeng_socialize_share_video = 2131231376;
      public static final int umeng_socialize_share_web = 2131231377;
      
      private drawable() {
      }
   }
   public static final class id {
      public static final int progress_bar_parent = 2131297103;
      public static final int root = 2131297148;
      public static final int socialize_image_view = 2131297358;
      public static final int socialize_text_view = 2131297359;
      public static final int umeng_back = 2131297769;
      public static final int umeng_del = 2131297770;
      public static final int umeng_image_edge = 2131297771;
      public static final int umeng_share_btn = 2131297772;
      public static final int umeng_share_icon = 2131297773;
      public static final int umeng_socialize_follow = 2131297774;
      public static final int umeng_socialize_follow_check = 2131297775;
      public static final int umeng_socialize_share_bottom_area = 2131297776;
      public static final int umeng_socialize_share_edittext = 2131297777;
      public static final int umeng_socialize_share_titlebar = 2131297778;
      public static final int umeng_socialize_share_word_num = 2131297779;
      public static final int umeng_socialize_titlebar = 2131297780;
      public static final int umeng_title = 2131297781;
      public static final int umeng_web_title = 2131297782;
      public static final int webView = 2131297892;
      
      private id() {
      }
   }
   public static final class layout {
      public static final int socialize_share_menu_item = 2131493295;
      public static final int umeng_socialize_oauth_dialog = 2131493335;
      public static final int umeng_socialize_share = 2131493336;
      
      private layout() {
      }
   }
   public static final class string {
      public static final int app_name = 2131820601;
      public static final int umeng_socialize_sharetodouban = 2131820955;
      public static final int umeng_socialize_sharetolinkin = 2131820956;
      public static final int umeng_socialize_sharetorenren = 2131820957;
      public static final int umeng_socialize_sharetosina = 2131820958;
      public static final int umeng_socialize_sharetotencent = 2131820959;
      public static final int umeng_socialize_sharetotwitter = 2131820960;
      
      private string() {
      }
   }
   public static final class style {
      public static final int Theme_UMDefault = 2131886583;
      public static final int umeng_socialize_popup_dialog = 2131886951;
      
      private style() {
      }
   }
   private R() {}
}
