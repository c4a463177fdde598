/*
 * Reply with up to four images under the JSON keys "1" to "4", each read into an Image of main and
 * thumb strings.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

public class GetUserImages extends BaseResponse {

    @SerializedName("images")
    public FourImages images;

    /**
     * Starts with an empty holder, so images is not null when the key is absent.
     */
    public GetUserImages() { images = new FourImages(); }

    public class FourImages {

        @SerializedName("1")
        public Image image1;

        @SerializedName("2")
        public Image image2;

        @SerializedName("3")
        public Image image3;

        @SerializedName("4")
        public Image image4;

    }
}
