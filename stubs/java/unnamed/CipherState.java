// Compile-only stand-in: the state words that BitsliceRound and BitslicedPermutation read and
// write, and nothing more; nothing calls them.
package unnamed;

final class CipherState {

    // BitsliceRound's words.
    public int w1, w2, w3, w4, w5, w6, w7, w8, w9, w10;
    public int w11, w12, w13, w14, w15, w16, w17, w18, w19, w20;
    public int w21, w22, w23, w24, w25, w26, w27, w28, w29, w30;
    public int w31, w32, w33, w34, w35, w36, w37, w38, w39, w40;
    public int w41, w42, w43, w44, w45, w46, w47, w48, w49, w50;
    public int w51, w52, w53, w54, w55, w56, w57, w58, w59, w60;
    public int w61, w62, w63, w64, w65, w66, w67, w68, w69, w70;
    public int w71, w72, w73, w74, w75, w76, w77, w78, w79, w80;
    public int w81, w82, w83, w84, w85, w86, w87, w88, w89, w90;
    public int w91, w92, w93, w94, w95, w96, w97, w98, w99, w100;
    public int w101, w102, w103, w104, w105, w106, w107, w108, w109, w110;
    public int w111, w112, w113, w114, w115, w116, w117, w118, w119, w120;
    public int w121, w122, w123, w124, w125, w126, w127, w128, w129, w130;
    public int w131, w132, w133, w134, w135, w136, w137, w138, w139, w140;
    public int w141, w142, w143, w144, w145, w146, w147, w148, w149, w150;
    public int w151, w152, w153, w154, w155, w156, w157, w158, w159, w160;
    public int w161, w162, w163, w164, w165, w166, w167, w168, w169, w170;
    public int w171, w172, w173, w174, w175, w176, w177, w178, w179, w180;
    public int w181, w182, w183, w184, w185, w186, w187;

    // BitslicedPermutation's words.
    public int A, B, C, D, F, G, H, I, J, K;
    public int L, M, N, O, P, Q, S, T, V, W;
    public int X, Y, a, aA, aB, aC, aD, aE, aG, aH;
    public int aI, aJ, aK, aL, aN, aO, aP, aQ, aR, aS;
    public int aT, aU, aV, aW, aX, aY, aZ, aa, ab, ac;
    public int ae, af, ag, ah, ai, aj, ak, al, am, an;
    public int ao, ap, aq, ar, as, at, au, av, aw, ax;
    public int ay, az, b, bA, bB, bC, bD, bE, bF, bG;
    public int bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ;
    public int bR, bT, bU, bV, bW, bX, bY, bZ, ba, bb;
    public int bc, bd, be, bg, bh, bi, bj, bk, bl, bm;
    public int bn, bo, bp, bq, br, bs, bt, bu, bv, bw;
    public int bx, by, bz, c, cb, cc, cd, ce, cf, cg;
    public int ch, ci, d, e, f, g, h, i, j, k;
    public int l, n, o, p, q, r, s, t, u, v;
    public int w, x, y, z;
}
