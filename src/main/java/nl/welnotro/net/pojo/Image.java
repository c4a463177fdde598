/*
 * Main and thumb strings of one picture; Serializable, so it can travel inside serialized objects.
 */
package nl.welnotro.net.pojo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {

    @SerializedName("main")
    public String main;

    @SerializedName("thumb")
    public String thumb;

}
