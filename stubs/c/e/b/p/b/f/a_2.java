// Stand-in for Firebase ML Kit's FirebaseVisionFace (obfuscated name c.e.b.p.b.f.a_2; c_4 and d = the
// left/right eye-open probabilities, 0..1). Made by the face detector stand-in c.e.b.p.b.f.c_2.
package c.e.b.p.b.f;

public class a_2 {
    public float c_4;
    public float d;

    public a_2(float leftEyeOpen, float rightEyeOpen) {
        this.c_4 = leftEyeOpen;
        this.d = rightEyeOpen;
    }
}
