package com.sm.StickerPackMilitary;

public final class R {

    public static final class attr {
        public static final int backgroundColor = 2130771968;
        public static final int keywords = 2130771971;
        public static final int primaryTextColor = 2130771969;
        public static final int refreshInterval = 2130771972;
        public static final int secondaryTextColor = 2130771970;
    }

    public static final class drawable {
        public static final int bg_trans = 2130837504;
        public static final int bg_transbg = 2130837505;
        public static final int icon = 2130837506;
        public static final int infoimage = 2130837507;
    }

    public static final class layout {
        public static final int bg_row = 2130903040;
        public static final int configlayout = 2130903041;
        public static final int infolayout = 2130903042;
        public static final int main = 2130903043;
        public static final int rowlayout = 2130903044;
        public static final int selection = 2130903045;
        public static final int selectionlistviewrow = 2130903046;
        public static final int text_row = 2130903047;
        public static final int textconfigure = 2130903048;
    }

    public static final class xml {
        public static final int widget_provider_large = 2130968576;
        public static final int widget_provider_med = 2130968577;
        public static final int widget_provider_small = 2130968578;
    }

    public static final class id {
        public static final int ImageView01 = 2131099662;
        public static final int List = 2131099651;
        public static final int MainImage = 2131099649;
        public static final int RelativeLayout01 = 2131099653;
        public static final int SubText = 2131099650;
        public static final int TextView01 = 2131099661;
        public static final int ad = 2131099652;
        public static final int bg_MainImage = 2131099648;
        public static final int text_List = 2131099664;
        public static final int text_text = 2131099663;
        public static final int imageView1 = 2131099654;
        public static final int InfoText = 2131099655;
        public static final int OK_Info = 2131099656;
        public static final int LinearLayout01 = 2131099657;
        public static final int DescriptiveText = 2131099658;
        public static final int bg_text = 2131099659;
        public static final int bg_List = 2131099660;
    }

    public static final class string {
        public static final int InfoImage = 2131034113;
        public static final int app_name = 2131034112;
        public static final int packageName = 2131034116;
        public static final int sticker_Large = 2131034114;
        public static final int sticker_Med = 2131034115;
        public static final int sticker_Small = 2131034117;
    }

    public static final class styleable {
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        public static final int com_admob_android_ads_AdView_keywords = 3;
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
        public static final int[] com_admob_android_ads_AdView = {R.attr.backgroundColor, R.attr.primaryTextColor, R.attr.secondaryTextColor, R.attr.keywords, R.attr.refreshInterval};
    }
}
