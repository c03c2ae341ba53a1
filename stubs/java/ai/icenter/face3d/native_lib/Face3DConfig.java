// Plain stand-in for the ai.icenter face3d native library's engine settings, written for this
// build from its callers.
package ai.icenter.face3d.native_lib;

public class Face3DConfig {
    public final int value;

    public Face3DConfig(int value) {
        this.value = value;
    }
}
