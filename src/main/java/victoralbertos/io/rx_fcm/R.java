package victoralbertos.io.rx_fcm;

public final class R {
    public static final class attr {
        public static final int circleCrop = 0x7f0101a1;
        public static final int imageAspectRatio = 0x7f0101a0;
        public static final int imageAspectRatioAdjust = 0x7f01019f;
    }
    public static final class styleable {
        public static final int[] LoadingImageView = {0x7f01019f, 0x7f0101a0, 0x7f0101a1
        };

        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

    }
    public static final class string {
        public static final int app_name = 0x7f070027;
        public static final int common_google_play_services_unknown_issue = 0x7f070013;
        public static final int gcm_defaultSenderId = 0x7f07006d;

    }
    public static final class id {
        public static final int adjust_height = 0x7f0e0053;
        public static final int adjust_width = 0x7f0e0054;
        public static final int none = 0x7f0e001e;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0b0006;
    }
}
