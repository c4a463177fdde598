package nl.welnotro.net.pojo;

import com.google.a.a.b;

public class GetUserImages extends BaseResponse {

    @b(a = "images")
    public fourImages images;

    public GetUserImages() { images = new fourImages(); }

    /**
     * Inner, non-static class. The four slots map to the JSON keys "1" through "4".
     */
    public class fourImages {

        @b(a = "1")
        public Image image1;

        @b(a = "2")
        public Image image2;

        @b(a = "3")
        public Image image3;

        @b(a = "4")
        public Image image4;

    }
}
