// Stand-in for Firebase ML Kit's FirebaseVisionFaceDetectorOptions (obfuscated name c.e.b.p.b.f.d_2): landmark,
// contour, classification and performance modes, tracking, minimum face size. The face stand-in ignores them.
package c.e.b.p.b.f;

public class d_2 {
    public d_2(int landmarkMode, int contourMode, int classificationMode, int performanceMode, boolean trackingEnabled,
               float minFaceSize, Object executor) {
    }
}
