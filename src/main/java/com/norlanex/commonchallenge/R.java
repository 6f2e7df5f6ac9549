package com.norlanex.commonchallenge;

public final class R {
    public static final class array {
        public static final int game_levels=0x7f090002;
        public static final int game_levels_values=0x7f090003;
        public static final int vehicule_colors=0x7f090000;
        public static final int vehicule_colors_values=0x7f090001;
    }
    public static final class attr {
        public static final int adSize=0x7f010006;
        public static final int backgroundColor=0x7f010001;
        public static final int isGoneWithoutAd=0x7f010005;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int testing=0x7f010000;
        public static final int textColor=0x7f010002;
    }
    public static final class color {
        public static final int transparent=0x7f060000;
    }
    public static final class drawable {
        public static final int back_gradient=0x7f020000;
        public static final int back_radial=0x7f020001;
        public static final int bonus=0x7f020002;
        public static final int bus=0x7f020003;
        public static final int button_bkg=0x7f020004;
        public static final int capptain_button_bar=0x7f020005;
        public static final int capptain_content_title=0x7f020006;
        public static final int car_green=0x7f020007;
        public static final int car_red=0x7f020008;
        public static final int ic_menu_info_details=0x7f020009;
        public static final int ic_menu_send=0x7f02000a;
        public static final int ic_menu_share=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int level_up=0x7f02000d;
        public static final int life=0x7f02000e;
        public static final int loose=0x7f02000f;
        public static final int mini_car=0x7f020010;
        public static final int moto=0x7f020011;
        public static final int obstacle=0x7f020012;
        public static final int options=0x7f020013;
        public static final int options_image=0x7f020014;
        public static final int options_over=0x7f020015;
        public static final int play=0x7f020016;
        public static final int play_image=0x7f020017;
        public static final int play_over=0x7f020018;
        public static final int road=0x7f020019;
        public static final int road2=0x7f02001a;
        public static final int road_repeat=0x7f02001b;
        public static final int score_row_gradient=0x7f02001c;
        public static final int score_win=0x7f02001d;
        public static final int score_win_1=0x7f02001e;
        public static final int score_win_2=0x7f02001f;
        public static final int score_win_3=0x7f020020;
        public static final int score_win_4=0x7f020021;
        public static final int scores=0x7f020022;
        public static final int scores_image=0x7f020023;
        public static final int scores_over=0x7f020024;
        public static final int top_bar=0x7f020025;
        public static final int top_scores=0x7f020026;
        public static final int vehicule=0x7f020027;
        public static final int vehicule_black=0x7f020028;
        public static final int vehicule_blue=0x7f020029;
        public static final int vehicule_green=0x7f02002a;
        public static final int vehicule_red=0x7f02002b;
        public static final int vehicule_touch=0x7f02002c;
        public static final int vehicule_white=0x7f02002d;
        public static final int vehicule_yellow=0x7f02002e;
    }
    public static final class id {
        public static final int BANNER=0x7f050000;
        public static final int GameView=0x7f050012;
        public static final int IAB_BANNER=0x7f050002;
        public static final int IAB_LEADERBOARD=0x7f050003;
        public static final int IAB_MRECT=0x7f050001;
        public static final int about=0x7f05002b;
        public static final int action=0x7f050005;
        public static final int adView=0x7f050015;
        public static final int body=0x7f05000e;
        public static final int capptain_button_bar=0x7f050004;
        public static final int capptain_notification_area=0x7f050008;
        public static final int capptain_notification_close=0x7f05000c;
        public static final int capptain_notification_icon=0x7f050009;
        public static final int capptain_notification_message=0x7f05000b;
        public static final int capptain_notification_title=0x7f05000a;
        public static final int choices=0x7f050010;
        public static final int contact=0x7f050029;
        public static final int edit_text=0x7f050011;
        public static final int exit=0x7f050006;
        public static final int main_pub_layout=0x7f050014;
        public static final int no_button=0x7f050027;
        public static final int options=0x7f050018;
        public static final int play=0x7f050016;
        public static final int pseudo_text_field=0x7f050024;
        public static final int question_title=0x7f05000f;
        public static final int questions=0x7f05000d;
        public static final int register_button=0x7f050028;
        public static final int score_text_view=0x7f050025;
        public static final int score_text_view_pseudo=0x7f050023;
        public static final int score_text_view_question=0x7f050022;
        public static final int scores=0x7f050017;
        public static final int scores_bar=0x7f050019;
        public static final int scores_elem_image=0x7f05001f;
        public static final int scores_elem_layout=0x7f05001e;
        public static final int scores_elem_pseudo=0x7f050020;
        public static final int scores_elem_score=0x7f050021;
        public static final int scores_list=0x7f05001d;
        public static final int scores_pub_layout=0x7f05001c;
        public static final int share=0x7f05002a;
        public static final int title=0x7f050007;
        public static final int top_20=0x7f05001a;
        public static final int top_bar=0x7f050013;
        public static final int top_week=0x7f05001b;
        public static final int yes_button=0x7f050026;
    }
    public static final class layout {
        public static final int capptain_button_bar=0x7f030000;
        public static final int capptain_content_title=0x7f030001;
        public static final int capptain_notification_area=0x7f030002;
        public static final int capptain_notification_overlay=0x7f030003;
        public static final int capptain_poll=0x7f030004;
        public static final int capptain_poll_choice=0x7f030005;
        public static final int capptain_poll_question=0x7f030006;
        public static final int capptain_text_announcement=0x7f030007;
        public static final int capptain_web_announcement=0x7f030008;
        public static final int edit_text=0x7f030009;
        public static final int game=0x7f03000a;
        public static final int main=0x7f03000b;
        public static final int scores=0x7f03000c;
        public static final int scores_elem=0x7f03000d;
        public static final int win_alertview=0x7f03000e;
    }
    public static final class menu {
        public static final int options_menu=0x7f0a0000;
    }
    public static final class string {
        public static final int about=0x7f070015;
        public static final int about_message=0x7f070016;
        public static final int app_name=0x7f070001;
        public static final int contact=0x7f070012;
        public static final int game=0x7f07000c;
        public static final int hello=0x7f070000;
        public static final int nickname=0x7f070010;
        public static final int nickname_choose=0x7f070011;
        public static final int no=0x7f070006;
        public static final int no_scores=0x7f07000d;
        public static final int play_retry=0x7f070002;
        public static final int please_wait=0x7f07000a;
        public static final int pseudo=0x7f070003;
        public static final int register=0x7f070007;
        public static final int request=0x7f070013;
        public static final int save_score_error=0x7f07000b;
        public static final int score=0x7f070004;
        public static final int send_mail=0x7f070014;
        public static final int share=0x7f070018;
        public static final int share_message=0x7f07001a;
        public static final int share_roadchallenge=0x7f070019;
        public static final int top_20=0x7f070008;
        public static final int top_week=0x7f070009;
        public static final int vehicule_color=0x7f07000e;
        public static final int vehicule_color_summary=0x7f07000f;
        public static final int version=0x7f070017;
        public static final int yes=0x7f070005;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f080000;
    }
    public static final class styleable {
        public static final int[] com_google_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006
        };
        public static final int com_google_ads_AdView_adSize = 6;
        public static final int com_google_ads_AdView_backgroundColor = 1;
        public static final int com_google_ads_AdView_isGoneWithoutAd = 5;
        public static final int com_google_ads_AdView_keywords = 3;
        public static final int com_google_ads_AdView_refreshInterval = 4;
        public static final int com_google_ads_AdView_testing = 0;
        public static final int com_google_ads_AdView_textColor = 2;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
