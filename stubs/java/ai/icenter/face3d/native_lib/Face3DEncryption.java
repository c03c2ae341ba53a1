// Plain stand-in for the ai.icenter face3d native library's cipher name, which the library
// supplies from native code. Nothing stands in its place: the call fails as with the library
// missing.
package ai.icenter.face3d.native_lib;

public class Face3DEncryption {
    public static String getRSA() {
        throw new UnsupportedOperationException("face3d native library not present");
    }
}
