package com.pribeto.look.core;

public final class R {
    public static final class string {
        public static final int app_name = 2131231012;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class layout {
        public static final int activity_test = 2130968607;
    }

    public static final class color {
        public static final int colorAccent = 2131558422;
        public static final int colorPrimary = 2131558423;
        public static final int colorPrimaryDark = 2131558424;
    }
}
