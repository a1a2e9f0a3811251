// Stand-in for the repackaged ad SDK internals (not served).
package com.ap.x.t.d;

// an ad request: slot a, flag b, count c, image size d x e, accepted size f x g, orientation h
public class a_2 {
    public final String a;
    public final boolean b;
    public final int c, d, e, h;
    public final float f, g;

    private a_2(a x) {
        a = x.a;
        b = x.b;
        c = x.c;
        d = x.d;
        e = x.e;
        f = x.f;
        g = x.g;
        h = x.h;
    }

    public static class a {
        public String a;
        public boolean b;
        public int c, h;
        private int d, e;
        private float f, g;

        public a a(int width, int height) {
            d = width;
            e = height;
            return this;
        }

        public a a(float width, float height) {
            f = width;
            g = height;
            return this;
        }

        public a_2 a() {
            return new a_2(this);
        }
    }
}
