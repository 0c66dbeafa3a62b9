package org.cocos2dx.thesign.uc;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int ui_background_title_building_2=0x7f020001;
        public static final int ui_frame_building=0x7f020002;
        public static final int ui_title=0x7f020003;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
    }
}
