package com.evlavan.easyclass;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int btn_clock_selector = 2131165287;
        public static final int btn_next = 2131165288;
        public static final int btn_previous = 2131165289;
        public static final int circle_green = 2131165337;
        public static final int circle_red = 2131165342;
        public static final int circle_white = 2131165343;
        public static final int dash_line = 2131165345;
        public static final int dialog_bg = 2131165354;
        public static final int ic_launcher = 2131165365;
        public static final int ic_launcher_background = 2131165366;
        public static final int ic_remove_circle_white = 2131165375;
        public static final int input = 2131165672;
        public static final int none = 2131165735;
        public static final int rect = 2131165776;
        public static final int rect_gray = 2131165777;
        public static final int rect_input = 2131165778;
        public static final int rect_input_gray = 2131165779;
        public static final int rect_selected = 2131165783;
        public static final int rect_unselected = 2131165784;
        public static final int rect_unselected_block = 2131165785;
        public static final int rect_white_background_black_border = 2131165786;
        public static final int rect_white_background_gray_border = 2131165787;
        public static final int rect_white_background_green_border = 2131165788;
        public static final int rect_white_background_orange_border = 2131165789;
        public static final int rect_white_background_red_border = 2131165790;
        public static final int round_blue_background = 2131165835;
        public static final int round_corner = 2131165836;
        public static final int round_corner_button = 2131165837;
        public static final int round_corner_button_normal = 2131165838;
        public static final int round_corner_button_press = 2131165839;
        public static final int round_corner_white_bg_gray_border = 2131165867;
        public static final int round_edge_gray_bg = 2131165870;
        public static final int round_edge_trans_bg_white_border = 2131165871;
        public static final int round_edge_white_bg_gray_border = 2131165872;
        public static final int round_orange_background = 2131165873;
        public static final int round_orange_background_2 = 2131165874;
        public static final int round_top_orange_background = 2131165875;
        public static final int round_top_red_background = 2131165876;
        public static final int round_top_white_background = 2131165877;
        public static final int round_white_background = 2131165878;
        public static final int round_white_border_red_background = 2131165879;
        public static final int tab_selected = 2131165903;
        public static final int tab_unselected = 2131165904;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cursor_edit = 2131231025;

        private id() {
        }
    }

    public static final class layout {
        public static final int edit_text = 2131427475;

        private layout() {
        }
    }

    public static final class style {
        public static final int dialog = 2131821568;

        private style() {
        }
    }
}
