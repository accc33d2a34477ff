package com.quarorex.csdzz.nearme.gamecenter;

public final class R {
	public static final class attr {
	}
	public static final class color {
        public static final int action_bn_text_color=0x7f040005;
        public static final int colorAccent=0x7f040002;
        public static final int colorPrimary=0x7f040000;
        public static final int colorPrimaryDark=0x7f040001;
        public static final int desc_color=0x7f040004;
        public static final int title_color=0x7f040003;
	}
	public static final class dimen {
        public static final int action_bn_size=0x7f050004;
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int desc_size=0x7f050003;
        public static final int title_size=0x7f050002;
	}
	public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int shape_dialog_psd_bg=0x7f020002;
	}
	public static final class id {
        public static final int dialog_simple_cancel=0x7f080000;
	}
	public static final class layout {
        public static final int activity_splash=0x7f030000;
        public static final int dialog_layout=0x7f030001;
	}
	public static final class string {
        public static final int app_name=0x7f060000;
        public static final int banner_bn=0x7f060001;
        public static final int destroy_ad_bn=0x7f060005;
        public static final int interstitial_bn=0x7f060002;
        public static final int load_ad_bn=0x7f060004;
        public static final int mix_bn=0x7f060003;
        public static final int native_bn=0x7f060007;
        public static final int native_one_bn=0x7f060008;
        public static final int show_ad_bn=0x7f060006;
	}
	public static final class style {
		
	    public static final int AppBaseTheme = 0x7f070000;
	    public static final int AppTheme = 0x7f070001;
	    public static final int CustomDialog = 0x7f070003;
		
        public static final int UnityThemeSelector = 0x7f070004;
        
        public static final int Theme_Dialog_Custom = 0x7f070002;
	}
}
