// Plain stand-in for the ai.icenter face3d native library's face status, written for this build
// from its callers (who spell it by its obfuscated name a_2). Callers read FIT, TIME_EXCEED and
// ordinals 2 (hold steady), 3 (move closer) and 4 (move away).
package ai.icenter.face3d.native_lib;

public class Utils {
    public enum a_2 {
        NO_FACE, FIT, NOT_STEADY, TOO_FAR, TOO_NEAR, TIME_EXCEED
    }
}
