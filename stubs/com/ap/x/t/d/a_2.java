// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.d;

// an ad request: slot a, count c, image size d x e, orientation h (the builder's flag b: nothing here uses it)
public class a_2 {
    public final String a;
    public final int c, d, e, h;

    private a_2(a x) {
        a = x.a;
        c = x.c;
        d = x.d;
        e = x.e;
        h = x.h;
    }

    public static class a {
        public String a;
        public boolean b;
        public int c, h;
        private int d, e;

        public a a(int width, int height) {
            d = width;
            e = height;
            return this;
        }

        // the accepted size: nothing here uses it
        public a a(float width, float height) {
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
