package nl.welnotro.net.pojo;

import com.google.a.a.b;

import java.io.Serializable;

/**
 * Main and thumb strings for one image. Serialized with the default serial version.
 */
public class Image implements Serializable {

    @b(a = "main")
    public String main;

    @b(a = "thumb")
    public String thumb;

}
