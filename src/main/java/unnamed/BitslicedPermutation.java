/*
 * Runs a fixed, straight-line network of AND, OR, XOR and AND-NOT steps over the integer words of
 * one CipherState held by reference. The constructor binds that state once. Each transform call
 * then reads words left there by earlier code or earlier calls, uses many words as scratch, and
 * XORs finished values into target words such as h, z, K, L, c, G, C, t, y, S, b, d, i, A, v, af
 * and N. Scratch words are reused and overwritten, so the order of the steps carries the data
 * flow: each read sees whatever the last write left. Successive calls on one state are not
 * independent, because each pass starts from the words the previous pass left behind.
 */
package unnamed;

/**
 * Implements BlockTransform, but all work happens on the shared CipherState; the byte arrays
 * passed to transform carry nothing in or out.
 */
final class BitslicedPermutation implements BlockTransform {

    /**
     * The one CipherState this instance reads and rewrites. It is the caller's object held by
     * reference, so anything else holding the same state sees every change a transform call makes.
     */
    private CipherState state;
    
    /**
     * Stores the reference without checking it. A null state is accepted here and fails with a
     * NullPointerException only at the first field read inside transform.
     */
    BitslicedPermutation(CipherState state) {
            
        this.state = state;
        
    }
    
    // One pass of a bitsliced boolean network that updates the shared state words in place; the byte arrays are not read.
    @Override
    public final void transform(byte[] input, byte[] output) {
            // Local alias for the field. Every word below is an integer, since the ~ operator
            // applies only to integral types. Each operation therefore acts on all bit positions
            // at once, and no bit position affects another.
            CipherState s = state;

            // Example for one bit: D=1 and T=0 give bo=1, which then flips that bit of bT. Any
            // other D/T pair leaves bT unchanged.
            s.bo = s.D & ~s.T;
            s.bT = s.bo ^ s.bT;

            // bo is rebuilt as aZ ^ (ab | T) and keeps that value until the later step L & ~bo
            // reads it, so nothing in between may write bo.
            s.bo = s.ab | s.T;
            s.bo = s.aZ ^ s.bo;

            // aK = T ^ D has several readers: bL here, the az mask next, and much later the step
            // that widens it with L.
            s.aK = s.T ^ s.D;
            s.bL = s.aK ^ s.ab;

            s.az = s.aK & ~s.ab;

            s.bJ = s.T & s.D;

            // These two steps reduce to bK = bJ & ab. With bJ=1 and ab=1 the first step gives 0
            // and the XOR gives 1. With ab=0 the first gives 1 and the XOR gives 0. With bJ=0 both
            // give 0.
            s.bK = s.bJ & ~s.ab;
            s.bK = s.bJ ^ s.bK;

            s.cd = s.ab | s.bJ;

            s.cd = s.aZ ^ s.cd;

            // The same ab | bJ as above is formed again, because cd already holds its XOR with aZ.
            s.bi = s.ab | s.bJ;

            // Since bJ = T & D, this equals D & ~T. With D=1 and T=1, bJ is 1 and the result is 0.
            // With D=1 and T=0 the result is 1.
            s.ba = s.D & ~s.bJ;

            s.ap = s.ab | s.ba;

            s.ap = s.aZ ^ s.ap;

            s.ci = s.bJ & ~s.ab;

            s.ci = s.T ^ s.ci;

            // Reuses the bJ & ~ab term from ci, but XORs it with D instead of T.
            s.bz = s.bJ & ~s.ab;

            s.bz = s.D ^ s.bz;

            // aE is read before it is overwritten, so its incoming value feeds aV ^ (aE & ~I). The
            // steps up to the fold into h then compute aE ^ (Y & ~(aW ^ (I | au))) from the
            // incoming au.
            s.aE = s.aE & ~s.I;

            s.aE = s.aV ^ s.aE;

            s.au = s.I | s.au;

            s.au = s.aW ^ s.au;

            s.au = s.Y & ~s.au;

            s.au = s.aE ^ s.au;

            // First fold of a finished value into h. A second, separate result is XORed into h
            // much later in the pass.
            s.h = s.au ^ s.h;

            s.au = s.A & s.I;

            s.au = s.c ^ s.au;

            s.bD = s.au ^ s.bD;

            // Chained XORs: the new bD goes into av, av into aH, and aH into z. z therefore
            // changes by au together with the old bD, av and aH words, and every later read of z
            // sees the new value.
            s.av = s.bD ^ s.av;

            s.aH = s.av ^ s.aH;

            s.z = s.aH ^ s.z;

            // Must come after the update of z. aH, av and bD are rebuilt here from the new z and
            // from r, and keep these values until they meet b much later.
            s.aH = s.r & ~s.z;

            s.av = s.z | s.r;

            s.bD = s.z | s.r;

            // r ^ (z | r) equals z & ~r: with r=1 it is 0, and with r=0 it is z. The next two
            // steps mask that with H and clear the bits where j is set.
            s.bD = s.r ^ s.bD;

            s.bD = s.H & ~s.bD;

            s.bD = s.bD & ~s.j;

            s.bc = s.z | s.bc;

            s.bn = s.bn & ~s.I;

            s.bn = s.bZ ^ s.bn;

            s.bC = s.bn ^ s.bC;

            s.af = s.bC ^ s.af;

            // bC now holds af & P and is read by bR, bn and bZ below, so the update of af must
            // come first.
            s.bC = s.af & s.P;

            s.bR = s.bC ^ s.bR;

            s.bR = s.bR | s.d;

            s.bR = s.af ^ s.bR;

            // (H & bC) ^ bC reduces to bC & ~H. For example, H=0 and bC=1 give 0 ^ 1 = 1, while
            // H=1 gives 0.
            s.bn = s.H & s.bC;

            s.bn = s.bn ^ s.bC;

            s.aY = s.bn ^ s.aY;

            s.aY = s.z | s.aY;

            // Because bC = af & P, this equals P & ~af: where P=1 and af=1 the result is 0.
            s.bn = s.P & ~s.bC;

            // bZ and au both get H & ~bn. au is narrowed by d next, while bZ is kept until it is
            // XORed with ao.
            s.bZ = s.H & ~s.bn;

            s.au = s.H & ~s.bn;

            s.au = s.d & ~s.au;

            s.aE = s.bn ^ s.H;

            s.aW = s.P & ~s.af;

            s.aW = s.H & s.aW;

            s.aV = s.d & ~s.aW;

            // bp is updated with af. The aw chain then yields X | (bp ^ (z | bp | d)). Right after
            // that, bp is reused to hold H & af.
            s.bp = s.af ^ s.bp;

            s.aw = s.bp | s.d;

            s.aw = s.z | s.aw;

            s.aw = s.bp ^ s.aw;

            s.aw = s.X | s.aw;

            s.bp = s.H & s.af;

            s.ae = s.bp & ~s.d;

            s.bu = s.af & ~s.P;

            s.bY = s.bu ^ s.bY;

            s.bu = s.d & s.bY;

            s.bu = s.z | s.bu;

            // bI = af | P feeds ao, aV and later bu. ao is rebuilt as af ^ P a few steps on.
            s.bI = s.af | s.P;

            s.ao = s.bI ^ s.ao;

            s.au = s.ao ^ s.au;

            s.aY = s.au ^ s.aY;

            s.aV = s.bI ^ s.aV;

            s.aV = s.aV & ~s.z;

            s.au = s.d & ~s.af;

            s.ao = s.af ^ s.P;

            // Builds aD = aY ^ (X | (ae ^ ((bp ^ (d & ~(bn ^ (H & ao)))) & ~z))) one operator at a
            // time and folds it into bb. Each step overwrites aD, so the steps must stay in this
            // order.
            s.aD = s.H & s.ao;

            s.aD = s.bn ^ s.aD;

            s.aD = s.d & ~s.aD;

            s.aD = s.bp ^ s.aD;

            s.aD = s.aD & ~s.z;

            s.aD = s.ae ^ s.aD;

            s.aD = s.X | s.aD;

            s.aD = s.aY ^ s.aD;

            s.bb = s.aD ^ s.bb;

            s.bN = s.ao ^ s.bN;

            s.bN = s.bN ^ s.d;

            // bZ still holds H & ~bn here. These steps give aE ^ ((ao ^ bZ) & ~d), which is folded
            // into bc.
            s.bZ = s.ao ^ s.bZ;

            s.bZ = s.bZ & ~s.d;

            s.bZ = s.aE ^ s.bZ;

            s.bc = s.bZ ^ s.bc;

            s.bZ = s.d & s.ao;

            s.bZ = s.aE ^ s.bZ;

            s.aV = s.bZ ^ s.aV;

            s.bZ = s.H & s.ao;

            s.bZ = s.bC ^ s.bZ;

            s.bZ = s.bZ | s.d;

            s.bZ = s.bY ^ s.bZ;

            // Combines bZ with the z-gated bu from earlier, clears the bits where X is set, XORs
            // in bc and folds the result into a.
            s.bu = s.bZ ^ s.bu;

            s.bu = s.bu & ~s.X;

            s.bu = s.bc ^ s.bu;

            s.a = s.bu ^ s.a;

            s.bu = s.H & ~s.ao;

            s.bu = s.bI ^ s.bu;

            s.bu = s.bu | s.d;

            s.bu = s.aW ^ s.bu;

            s.bu = s.bu & ~s.z;

            s.bu = s.bN ^ s.bu;

            s.aw = s.bu ^ s.aw;

            s.o = s.aw ^ s.o;

            // The au chain ends by XORing into K. The next step reads the new K, and au then holds
            // g | K until it is combined with ah much later.
            s.bO = s.ao ^ s.bO;

            s.au = s.bO ^ s.au;

            s.au = s.z | s.au;

            s.au = s.bR ^ s.au;

            s.au = s.au | s.X;

            s.au = s.aV ^ s.au;

            s.K = s.au ^ s.K;

            s.au = s.g | s.K;

            // The new ah updates W, and the following as, bU, bB and aP steps all read the new W.
            // The aP chain ends in L, and every read of L below sees the updated word.
            s.ah = s.bA | s.ah;

            s.ah = s.s ^ s.ah;

            s.W = s.ah ^ s.W;

            s.as = s.as & s.W;

            s.as = s.bt ^ s.as;

            s.bU = s.W & ~s.bU;

            s.bU = s.bs ^ s.bU;

            s.bU = s.bU & ~s.aI;

            s.bB = s.W & ~s.bB;

            s.bB = s.bX ^ s.bB;

            s.aP = s.W & ~s.aP;

            s.aP = s.bk ^ s.aP;

            s.aP = s.aI | s.aP;

            s.aP = s.as ^ s.aP;

            s.L = s.aP ^ s.L;

            // From here to the fold into c, words built at the start from T, D, ab and aZ are each
            // combined with the new L. They are gated by h and aj and summed into aP.
            s.aP = s.L | s.aZ;

            s.aP = s.cb ^ s.aP;

            s.aP = s.h & ~s.aP;

            s.bL = s.bL ^ s.L;

            s.cb = s.L & ~s.bQ;

            s.cb = s.bK ^ s.cb;

            s.as = s.cb & s.h;

            s.as = s.cb ^ s.as;

            s.as = s.aj & ~s.as;

            s.bi = s.L | s.bi;

            s.bi = s.az ^ s.bi;

            s.bi = s.h & s.bi;

            s.cd = s.cd & ~s.L;

            s.cd = s.aL ^ s.cd;

            s.cd = s.h & ~s.cd;

            s.bo = s.L & ~s.bo;

            s.bo = s.bQ ^ s.bo;

            s.cd = s.bo ^ s.cd;

            s.cc = s.cc & ~s.L;

            s.cc = s.ab ^ s.cc;

            s.aP = s.cc ^ s.aP;

            s.aP = s.aj & s.aP;

            s.bK = s.bK & ~s.L;

            s.bK = s.bJ ^ s.bK;

            s.bK = s.h & ~s.bK;

            s.bK = s.bL ^ s.bK;

            s.aP = s.bK ^ s.aP;

            s.c = s.aP ^ s.c;

            // aP, bK, cc and bo each get bF | c from the new c, as separate words because each is
            // narrowed differently later. bo then becomes bF ^ (c | bF), which equals c & ~bF.
            s.aP = s.bF | s.c;

            s.bK = s.bF | s.c;

            s.bL = s.bF & ~s.c;

            s.cc = s.bF | s.c;

            s.bo = s.c | s.bF;

            s.bo = s.bF ^ s.bo;

            s.aZ = s.L | s.aZ;

            s.aZ = s.bT ^ s.aZ;

            s.ap = s.L | s.ap;

            s.ap = s.bQ ^ s.ap;

            s.bi = s.ap ^ s.bi;

            s.ap = s.v & ~s.L;

            s.bQ = s.bQ & ~s.L;

            s.bQ = s.ci ^ s.bQ;

            // ci = L | f feeds both bT and aL as v & ci before ci itself is cut to L & ~f. The
            // last step overwrites ci, so it has to come after both reads.
            s.ci = s.L | s.f;

            s.bT = s.v & s.ci;

            s.aL = s.v & s.ci;

            s.ci = s.ci & ~s.f;

            s.bT = s.ci ^ s.bT;

            s.bT = s.D & ~s.bT;

            s.ci = s.v & ~s.L;

            s.cb = s.v & s.L;

            s.bk = s.f & ~s.L;

            s.aL = s.bk ^ s.aL;

            s.aX = s.aL ^ s.aX;

            s.aX = s.aG & s.aX;

            s.bk = s.v & s.bk;

            s.bk = s.f ^ s.bk;

            s.aL = s.L & s.f;

            s.cb = s.aL ^ s.cb;

            s.cb = s.D & ~s.cb;

            s.cb = s.bk ^ s.cb;

            s.bX = s.v & s.aL;

            s.bX = s.D & ~s.bX;

            s.bX = s.bq ^ s.bX;

            s.aX = s.bX ^ s.aX;

            // bX must read aX before the next line replaces aX with br & aX. Swapping the two
            // lines would give bX the narrowed value.
            s.bX = s.aX | s.br;

            s.aX = s.br & s.aX;

            s.bq = s.v & ~s.aL;

            s.bq = s.D & ~s.bq;

            s.bs = s.v & ~s.aL;

            s.bs = s.L ^ s.bs;

            s.aS = s.bs ^ s.aS;

            s.aS = s.aG & ~s.aS;

            s.ci = s.aL ^ s.ci;

            s.bs = s.D & s.ci;

            s.bs = s.bk ^ s.bs;

            s.bs = s.aG & ~s.bs;

            s.ci = s.D & s.ci;

            s.aL = s.f & ~s.aL;

            s.ap = s.aL ^ s.ap;

            s.ci = s.ap ^ s.ci;

            s.ci = s.aG & ~s.ci;

            s.ci = s.cb ^ s.ci;

            s.aL = s.v & ~s.aL;

            s.aL = s.L ^ s.aL;

            s.bT = s.aL ^ s.bT;

            s.aS = s.bT ^ s.aS;

            // Same read-before-overwrite order as with bX and aX: bT takes aS | br, then aS is
            // narrowed to br & aS.
            s.bT = s.aS | s.br;

            s.bT = s.ci ^ s.bT;

            s.bT = s.bT ^ s.W;

            s.cc = s.bT & ~s.cc;

            s.aS = s.br & s.aS;

            s.aS = s.ci ^ s.aS;

            s.I = s.aS ^ s.I;

            s.aS = s.bo & ~s.I;

            s.bq = s.aL ^ s.bq;

            s.bs = s.bq ^ s.bs;

            s.aX = s.bs ^ s.aX;

            s.aa = s.aX ^ s.aa;

            s.bX = s.bs ^ s.bX;

            s.ak = s.bX ^ s.ak;

            // a ^ (ak & ~a) equals a | ak: with a=1 it gives 1, and with a=0 it gives ak.
            s.bX = s.ak & ~s.a;

            s.bX = s.a ^ s.bX;

            s.bs = s.ak & s.a;

            s.aK = s.L | s.aK;

            s.aK = s.bz ^ s.aK;

            s.aK = s.h & ~s.aK;

            s.aK = s.bQ ^ s.aK;

            s.as = s.aK ^ s.as;

            s.w = s.as ^ s.w;

            s.aU = s.L | s.aU;

            s.aU = s.az ^ s.aU;

            s.aU = s.h & ~s.aU;

            s.aU = s.ba ^ s.aU;

            s.aU = s.aj & ~s.aU;

            s.aU = s.bi ^ s.aU;

            s.e = s.aU ^ s.e;

            // Builds masks from e and u. bi = u & ~(e & u) and as = u & ~e are the same value, and
            // aX = (u | e) & ~u equals e & ~u, the same as ba.
            s.aU = s.e & s.u;

            s.bi = s.u & ~s.aU;

            s.ba = s.e & ~s.u;

            s.az = s.ba & ~s.K;

            s.as = s.u & ~s.e;

            s.aK = s.K & s.as;

            s.bQ = s.e ^ s.u;

            s.bz = s.u | s.e;

            s.aX = s.bz & ~s.u;

            s.bJ = s.L | s.bJ;

            s.bJ = s.bj ^ s.bJ;

            s.bJ = s.bJ & s.h;

            s.bJ = s.aZ ^ s.bJ;

            s.bJ = s.bJ & s.aj;

            s.bJ = s.cd ^ s.bJ;

            s.q = s.bJ ^ s.q;

            s.bd = s.W & ~s.bd;

            s.bd = s.n ^ s.bd;

            s.bd = s.aI | s.bd;

            s.bh = s.W & s.bh;

            s.bh = s.bg ^ s.bh;

            s.bU = s.bh ^ s.bU;

            s.p = s.bU ^ s.p;

            // After p is updated, bU = p ^ N. The following steps build several masks from p, aj,
            // N and F, reusing bh, bV, bg and n as scratch.
            s.bU = s.p ^ s.N;

            s.bh = s.bU & s.F;

            s.bh = s.bV ^ s.bh;

            s.at = s.bh ^ s.at;

            s.bh = s.p & ~s.aj;

            s.bV = s.aj | s.bh;

            s.bV = s.bV & ~s.N;

            s.bg = s.bh & ~s.N;

            s.bg = s.bh ^ s.bg;

            s.bg = s.bg & s.F;

            s.n = s.bh ^ s.N;

            s.n = s.F & s.n;

            s.bh = s.N | s.bh;

            s.bJ = s.p ^ s.aj;

            s.bG = s.bJ ^ s.bG;

            // p & ~N is formed twice because aq consumes the first copy before cd is rebuilt for
            // the second chain.
            s.cd = s.p & ~s.N;

            s.aq = s.cd ^ s.aq;

            s.aq = s.aq & ~s.x;

            s.cd = s.p & ~s.N;

            s.cd = s.bJ ^ s.cd;

            s.cd = s.cd & s.F;

            s.cd = s.bV ^ s.cd;

            s.cd = s.x | s.cd;

            s.bV = s.p | s.aj;

            s.aZ = s.F & ~s.bV;

            s.aZ = s.bU ^ s.aZ;

            s.aB = s.aZ ^ s.aB;

            s.bV = s.N | s.bV;

            s.bV = s.p ^ s.bV;

            s.aZ = s.aj & ~s.p;

            s.bU = s.aj & ~s.aZ;

            s.bU = s.N | s.bU;

            s.bU = s.aZ ^ s.bU;

            s.bU = s.F & s.bU;

            s.bU = s.bJ ^ s.bU;

            s.ce = s.bU ^ s.ce;

            s.ay = s.aZ ^ s.ay;

            s.ay = s.ay & ~s.x;

            s.ay = s.bg ^ s.ay;

            s.ay = s.h & ~s.ay;

            s.ay = s.aB ^ s.ay;

            s.G = s.ay ^ s.G;

            // Masks from G and q: ay = G & ~q, aB = G & ~ay = G & q, bU = G & q, bq = q & ~G, aL =
            // bq | G = q | G, and ci = q ^ G. Example: G=1 and q=0 give ay=1, aB=0 and ci=1.
            s.ay = s.G & ~s.q;

            s.aB = s.G & ~s.ay;

            s.bg = s.a | s.G;

            s.bU = s.G & s.q;

            s.bJ = s.bU & s.a;

            s.bj = s.q | s.G;

            s.bq = s.q & ~s.G;

            s.aL = s.bq | s.G;

            s.ci = s.q ^ s.G;

            s.cb = s.a | s.ci;

            s.aZ = s.N | s.aZ;

            s.n = s.aZ ^ s.n;

            s.bM = s.n ^ s.bM;

            s.bM = s.h & s.bM;

            s.bM = s.ce ^ s.bM;

            s.Y = s.bM ^ s.Y;

            s.bM = s.p & s.aj;

            s.bh = s.bM ^ s.bh;

            s.bh = s.F | s.bh;

            s.bh = s.by ^ s.bh;

            s.aQ = s.bh ^ s.aQ;

            s.aQ = s.aQ & s.h;

            s.aQ = s.at ^ s.aQ;

            s.C = s.aQ ^ s.C;

            // aQ = K & ~(C | g). by and ce both end as g & ~C & ~K, while n keeps g & ~C without
            // the K mask.
            s.aQ = s.C | s.g;

            s.aQ = s.K & ~s.aQ;

            s.at = s.C | s.K;

            s.bh = s.C | s.g;

            s.by = s.g & ~s.C;

            s.ce = s.by & ~s.K;

            s.by = s.by & ~s.K;

            s.n = s.g & ~s.C;

            s.bM = s.bM & ~s.N;

            s.aZ = s.bM & s.F;

            s.aZ = s.bG ^ s.aZ;

            s.aq = s.aZ ^ s.aq;

            s.aq = s.h & ~s.aq;

            s.bM = s.F & ~s.bM;

            s.bM = s.bV ^ s.bM;

            s.cd = s.bM ^ s.cd;

            s.aq = s.cd ^ s.aq;

            s.ac = s.aq ^ s.ac;

            // aq has just been consumed by the update of ac, so it is free to take ac & ~a.
            s.aq = s.ac & ~s.a;

            s.bl = s.W & ~s.bl;

            s.bl = s.aR ^ s.bl;

            s.bd = s.bl ^ s.bd;

            s.t = s.bd ^ s.t;

            // Everything down to the fold into y depends on the t just updated. It mixes t with d,
            // l, J, aN, aO, bm, bE, bv, af and B, and the results go into Q, M and y.
            s.bd = s.d & ~s.t;

            s.bd = s.bE ^ s.bd;

            s.bd = s.bd & ~s.l;

            s.cg = s.t | s.cg;

            s.cg = s.aN ^ s.cg;

            s.cg = s.cg ^ s.l;

            s.bl = s.aO & ~s.t;

            s.bl = s.bm ^ s.bl;

            s.aR = s.t | s.aN;

            s.aR = s.d ^ s.aR;

            s.be = s.aR ^ s.be;

            s.aR = s.J & ~s.t;

            s.aR = s.aO ^ s.aR;

            s.aR = s.aR & s.l;

            s.cd = s.t | s.J;

            s.cd = s.aN ^ s.cd;

            s.cd = s.l | s.cd;

            s.bM = s.t | s.J;

            // Reads bm before bm is reduced to bm & ~t further down, so those two parts must keep
            // their order.
            s.bV = s.bm ^ s.t;

            s.bV = s.l & ~s.bV;

            s.bV = s.bM ^ s.bV;

            s.bV = s.af | s.bV;

            s.bM = s.d & ~s.t;

            s.bM = s.l | s.bM;

            s.aZ = s.bE & ~s.t;

            s.aZ = s.bE ^ s.aZ;

            s.bw = s.aZ ^ s.bw;

            s.bw = s.af | s.bw;

            s.bd = s.aZ ^ s.bd;

            s.bd = s.af | s.bd;

            s.aR = s.aZ ^ s.aR;

            s.aR = s.aR & ~s.af;

            s.aR = s.t ^ s.aR;

            s.aR = s.B & ~s.aR;

            s.cf = s.aZ ^ s.cf;

            s.aZ = s.l | s.t;

            s.bV = s.aZ ^ s.bV;

            s.bV = s.B & ~s.bV;

            s.aZ = s.bm & ~s.t;

            s.aZ = s.J ^ s.aZ;

            s.aZ = s.aZ & s.l;

            s.aZ = s.J ^ s.aZ;

            s.aZ = s.af | s.aZ;

            s.bG = s.t | s.aN;

            s.bE = s.bE & ~s.t;

            s.bE = s.aO ^ s.bE;

            s.ax = s.bE ^ s.ax;

            s.ax = s.ax & ~s.af;

            s.ax = s.cg ^ s.ax;

            s.cg = s.bv & ~s.t;

            s.cg = s.d ^ s.cg;

            s.cg = s.cg & s.l;

            s.cg = s.bG ^ s.cg;

            s.bw = s.cg ^ s.bw;

            s.bm = s.bm & ~s.t;

            s.bm = s.aN ^ s.bm;

            s.aN = s.l & ~s.bm;

            s.aN = s.bl ^ s.aN;

            s.aZ = s.aN ^ s.aZ;

            s.bV = s.aZ ^ s.bV;

            s.Q = s.bV ^ s.Q;

            s.bM = s.bm ^ s.bM;

            s.bd = s.bM ^ s.bd;

            s.aR = s.bd ^ s.aR;

            s.M = s.aR ^ s.M;

            s.ch = s.t | s.ch;

            s.ch = s.bv ^ s.ch;

            s.cd = s.ch ^ s.cd;

            s.cd = s.cd & ~s.af;

            s.cd = s.cf ^ s.cd;

            s.cd = s.B & ~s.cd;

            s.cd = s.bw ^ s.cd;

            s.y = s.cd ^ s.y;

            // cd = c | y starts from the new y. aP takes cd XORed in, cc becomes G & ~(aP ^ cc),
            // and cd is then widened with bF and bT before it is reused.
            s.cd = s.c | s.y;


            s.aP = s.cd ^ s.aP;

            s.cc = s.aP ^ s.cc;

            s.cc = s.G & ~s.cc;

            s.cd = s.bF | s.cd;

            s.cd = s.bT | s.cd;

            s.aL = s.y & s.aL;

            s.aL = s.G ^ s.aL;

            s.bw = s.bF | s.y;

            s.cf = s.y & s.bq;

            // bv = c ^ y feeds aR, bd, bM and bm. Here bd becomes c ^ (bv & ~bF).
            s.bv = s.c ^ s.y;

            s.aR = s.bT | s.bv;

            s.bd = s.bv & ~s.bF;

            s.bd = s.c ^ s.bd;

            s.bM = s.bv ^ s.bF;

            s.bm = s.bv & ~s.bF;

            s.bV = s.y & s.G;

            s.bV = s.a | s.bV;

            s.bV = s.aL ^ s.bV;

            // aL is rebuilt as c & ~y. aZ narrows it by bF and bT, and aN widens it with y.
            s.aL = s.c & ~s.y;

            s.aZ = s.aL & ~s.bF;

            s.aZ = s.aZ & ~s.bT;

            s.cd = s.aL ^ s.cd;

            s.cd = s.G & ~s.cd;

            s.aN = s.aL | s.y;

            s.bl = s.aN ^ s.bF;

            s.aZ = s.bl ^ s.aZ;

            s.aL = s.aL & ~s.bT;

            s.aL = s.aP ^ s.aL;

            s.aL = s.G & s.aL;

            s.aL = s.aZ ^ s.aL;

            s.aZ = s.y & s.c;

            s.aP = s.aZ & ~s.bT;

            s.aP = s.bd ^ s.aP;

            s.aP = s.G & ~s.aP;

            s.bl = s.aZ & ~s.bF;

            s.bl = s.aZ ^ s.bl;

            s.aR = s.bl ^ s.aR;

            s.aR = s.G & ~s.aR;

            s.bl = s.bl & ~s.bT;

            s.bl = s.bw ^ s.bl;

            s.aP = s.bl ^ s.aP;

            s.aZ = s.bT | s.aZ;

            s.aZ = s.bM ^ s.aZ;

            s.cd = s.aZ ^ s.cd;

            s.aZ = s.ci ^ s.y;

            s.bM = s.y & ~s.bq;

            s.bM = s.bU ^ s.bM;

            s.bl = s.y & s.bU;

            s.cb = s.bl ^ s.cb;

            s.bl = s.y & ~s.bF;

            s.bK = s.y ^ s.bK;

            s.bw = s.bT & ~s.bK;

            s.bw = s.bd ^ s.bw;

            s.aR = s.bw ^ s.aR;

            s.bw = s.y & ~s.ci;

            s.bw = s.ci ^ s.bw;

            s.bj = s.y & ~s.bj;

            s.bj = s.bq ^ s.bj;

            // bd = y & ~c, so cg = y & ~bd equals y & c.
            s.bd = s.y & ~s.c;

            s.cg = s.y & ~s.bd;

            s.bG = s.bF | s.cg;

            s.bG = s.bv ^ s.bG;

            s.bG = s.bG & ~s.bT;

            s.bG = s.bK ^ s.bG;

            s.cc = s.bG ^ s.cc;

            s.bm = s.cg ^ s.bm;

            s.bl = s.cg ^ s.bl;

            s.cg = s.bd & ~s.bF;

            s.cg = s.bd ^ s.cg;

            s.bG = s.G & ~s.cg;

            s.bK = s.bF | s.bd;

            s.bK = s.bd ^ s.bK;

            s.bK = s.bT & ~s.bK;

            s.bK = s.bv ^ s.bK;

            s.bG = s.bK ^ s.bG;

            s.bK = s.bT | s.bd;

            s.bK = s.bl ^ s.bK;

            s.bK = s.G & s.bK;

            s.bK = s.cg ^ s.bK;

            s.bd = s.bF | s.bd;

            s.bd = s.aN ^ s.bd;

            s.bd = s.bT | s.bd;

            s.bd = s.bm ^ s.bd;

            // bd is XORed with G last, after being built from bF, aN, bT and bm.
            s.bd = s.bd ^ s.G;

            // From here, the G/q masks (ay, aB, bj, bq, cf, bM, bU) are combined with y and a. The
            // new i gates these words later.
            s.bm = s.y & ~s.ay;

            s.bm = s.aB ^ s.bm;

            s.aN = s.a | s.bm;

            s.aN = s.bj ^ s.aN;

            s.bm = s.a | s.bm;

            s.bm = s.ay ^ s.bm;

            s.bj = s.y & ~s.G;

            s.bj = s.bq ^ s.bj;

            s.bj = s.a | s.bj;

            s.bj = s.bM ^ s.bj;

            s.aB = s.y & ~s.aB;

            s.aB = s.ci ^ s.aB;

            s.aB = s.a | s.aB;

            s.aB = s.cf ^ s.aB;

            s.cf = s.y & ~s.G;

            s.cf = s.G ^ s.cf;

            s.ci = s.cf & ~s.a;

            s.ci = s.y ^ s.ci;

            s.cf = s.a | s.cf;

            s.ay = s.y & s.ay;

            s.ay = s.G ^ s.ay;

            s.cf = s.ay ^ s.cf;

            s.bM = s.a | s.ay;

            s.bM = s.aZ ^ s.bM;

            s.bq = s.y & ~s.G;

            s.bq = s.a | s.bq;

            s.bq = s.bw ^ s.bq;

            s.bU = s.y & s.bU;

            s.bU = s.q ^ s.bU;

            s.bU = s.a & s.bU;

            s.bU = s.aZ ^ s.bU;

            s.aJ = s.ch ^ s.aJ;

            s.aJ = s.af | s.aJ;

            s.aJ = s.be ^ s.aJ;

            s.aJ = s.aJ & s.B;

            s.aJ = s.ax ^ s.aJ;

            s.S = s.aJ ^ s.S;

            // After S is updated, aJ = S & ~g and ax = g & ~S. The next steps turn ax ^ (ax & ~C)
            // into ax & C and then clear the K bits, giving be. Example: ax=1 and C=0 give 1 ^ 1 =
            // 0.
            s.aJ = s.S & ~s.g;

            s.ax = s.g & ~s.S;

            s.be = s.ax & ~s.C;

            s.be = s.ax ^ s.be;

            s.be = s.be & ~s.K;



            s.ax = s.ax & ~s.C;

            s.ax = s.aJ ^ s.ax;

            // ch and ax both get ax & ~K. ch is later XORed with aJ, while ax is XORed with bh.
            s.ch = s.ax & ~s.K;

            s.ax = s.ax & ~s.K;

            s.aZ = s.S ^ s.g;

            s.bw = s.aZ & ~s.C;

            // cg = S & g, so bl = g & ~cg equals g & ~S. With g=1 and S=1 the result is 0.
            s.cg = s.S & s.g;

            s.bl = s.g & ~s.cg;

            s.at = s.bl ^ s.at;

            s.bv = s.C | s.bl;

            s.bv = s.aJ ^ s.bv;

            s.bv = s.bv ^ s.K;

            s.bh = s.bl ^ s.bh;

            s.bE = s.bh & ~s.K;

            s.ax = s.bh ^ s.ax;

            s.n = s.cg ^ s.n;

            s.ce = s.n ^ s.ce;

            s.aO = s.cg & ~s.C;

            s.aO = s.aO & ~s.K;

            s.aO = s.bl ^ s.aO;

            s.bl = s.C | s.cg;

            s.ap = s.g | s.S;

            s.bk = s.ap & ~s.C;

            // (C | ap) ^ ap equals C & ~ap, and XORing with K gives bt.
            s.bt = s.C | s.ap;

            s.bt = s.ap ^ s.bt;

            s.bt = s.bt ^ s.K;

            s.ah = s.C | s.ap;

            s.ah = s.aJ ^ s.ah;

            // au still holds g | K from much earlier, and XORing in ah is its next change.
            s.au = s.ah ^ s.au;

            s.ah = s.ap & ~s.C;

            s.ah = s.cg ^ s.ah;

            s.ah = s.ah & ~s.K;

            s.aJ = s.ap & ~s.g;

            s.ch = s.aJ ^ s.ch;

            s.bw = s.aJ ^ s.bw;

            s.by = s.bw ^ s.by;

            s.bw = s.K & ~s.bw;

            s.bw = s.bh ^ s.bw;

            s.bh = s.C | s.aJ;

            s.bh = s.cg ^ s.bh;

            s.bE = s.bh ^ s.bE;

            s.bk = s.aJ ^ s.bk;

            s.bk = s.K | s.bk;

            s.bk = s.n ^ s.bk;

            s.ap = s.C | s.ap;

            s.ap = s.aZ ^ s.ap;

            s.ah = s.ap ^ s.ah;

            // W is rebuilt from its old value with aA and ar, and the result passes through aI
            // into b. From here on, every read of b sees the new word.
            s.W = s.aA & s.W;

            s.W = s.ar ^ s.W;

            s.aI = s.W | s.aI;

            s.aI = s.bB ^ s.aI;

            s.b = s.aI ^ s.b;

            // aI = r & b, so bB = r & ~aI equals r & ~b.
            s.aI = s.r & s.b;

            s.bB = s.r & ~s.aI;

            s.bB = s.z | s.bB;

            s.bB = s.bB & s.H;

            // av still holds z | r from near the start. It is XORed with r & b, masked by H and
            // merged into bD, which is then ORed with al.
            s.av = s.av ^ s.aI;

            s.av = s.H & ~s.av;

            s.bD = s.av ^ s.bD;

            s.bD = s.al | s.bD;

            s.av = s.aI & ~s.z;

            s.av = s.av ^ s.aI;

            s.aI = s.av & s.H;

            s.av = s.H & ~s.av;

            s.W = s.b ^ s.r;

            // ar and aA both get z | W. aA then becomes W ^ (z | W), which equals z & ~W.
            s.ar = s.z | s.W;

            s.aA = s.z | s.W;

            s.aA = s.W ^ s.aA;

            s.aA = s.H & ~s.aA;

            s.ap = s.W & ~s.z;

            s.ap = s.W ^ s.ap;

            s.aI = s.ap ^ s.aI;

            s.bB = s.ap ^ s.bB;

            // aH still holds r & ~z from the start of the pass.
            s.aH = s.W ^ s.aH;

            s.aA = s.aH ^ s.aA;

            s.aA = s.j | s.aA;

            s.aA = s.bB ^ s.aA;

            s.aA = s.al | s.aA;

            s.bB = s.aH & s.H;

            s.aH = s.aH & ~s.H;

            s.W = s.z | s.W;

            s.W = s.b ^ s.W;

            s.ap = s.b & ~s.r;

            s.ap = s.ap ^ s.z;

            s.aH = s.ap ^ s.aH;

            s.aZ = s.z | s.b;

            s.aZ = s.H & ~s.aZ;

            s.aZ = s.W ^ s.aZ;

            s.aZ = s.aZ & ~s.j;

            s.W = s.b | s.r;

            s.n = s.W & s.H;

            s.n = s.ap ^ s.n;

            s.aZ = s.n ^ s.aZ;

            s.W = s.W & ~s.r;

            s.bB = s.W ^ s.bB;

            s.bB = s.j | s.bB;

            s.bB = s.aI ^ s.bB;

            s.bB = s.al & s.bB;

            // an is rebuilt from b and aT and folded into ai. The new ai then gates by, at, aQ,
            // bl, aO, ah, au and ce before they fold into d, x and f.
            s.an = s.b | s.an;

            s.an = s.aT ^ s.an;

            s.ai = s.an ^ s.ai;

            s.an = s.M | s.ai;

            s.by = s.ai & ~s.by;

            s.by = s.ax ^ s.by;

            s.at = s.ai & s.at;

            s.at = s.be ^ s.at;

            s.at = s.at | s.aa;

            s.be = s.ai & ~s.w;

            s.ax = s.w | s.be;

            s.aQ = s.ai & ~s.aQ;

            s.aQ = s.bE ^ s.aQ;

            s.bl = s.ai & ~s.bl;

            s.bl = s.ch ^ s.bl;

            s.bl = s.aa | s.bl;

            s.ch = s.w | s.ai;

            s.aO = s.ai & s.aO;

            s.aO = s.bv ^ s.aO;

            s.at = s.aO ^ s.at;

            // d is updated here. Earlier steps of this pass read the old d, while later ones such
            // as n = af & d read the new word.
            s.d = s.at ^ s.d;

            s.ah = s.ai & ~s.ah;

            s.ah = s.bw ^ s.ah;

            s.bl = s.ah ^ s.bl;

            s.bl = s.bl ^ s.r;

            s.ah = s.ai & s.w;

            s.bw = s.w & ~s.ai;

            s.at = s.M & ~s.bw;

            s.aO = s.w & ~s.bw;

            s.au = s.ai & s.au;

            s.au = s.bt ^ s.au;

            s.au = s.aa | s.au;

            s.au = s.aQ ^ s.au;

            s.x = s.au ^ s.x;

            s.ce = s.ai & s.ce;

            s.ce = s.bk ^ s.ce;

            s.ce = s.ce & ~s.aa;

            s.ce = s.by ^ s.ce;

            s.f = s.ce ^ s.f;

            s.ce = s.ai ^ s.w;

            s.bx = s.b | s.bx;

            s.bx = s.aC ^ s.bx;

            s.k = s.bx ^ s.k;

            s.bx = s.b & ~s.z;

            s.bx = s.r ^ s.bx;

            s.av = s.bx ^ s.av;

            s.bx = s.z | s.b;

            s.bx = s.b ^ s.bx;

            s.aC = s.H & ~s.bx;

            s.aC = s.ar ^ s.aC;

            s.aC = s.j | s.aC;

            s.bH = s.b | s.bH;

            s.bH = s.bW ^ s.bH;

            s.i = s.bH ^ s.i;

            // The new i gates words built from G, q, y and a. The results fold into P, B, F and
            // aG, followed by f/B and f/aG masks for later steps.
            s.bV = s.i & s.bV;

            s.bV = s.bm ^ s.bV;

            s.bV = s.ak & s.bV;

            s.cb = s.i & s.cb;

            s.cb = s.aB ^ s.cb;

            s.cb = s.cb | s.ak;

            s.ay = s.i & s.ay;

            s.ay = s.bJ ^ s.ay;

            s.ay = s.ak | s.ay;

            s.bq = s.i & s.bq;

            s.bq = s.aN ^ s.bq;

            s.bq = s.bq & ~s.ak;

            s.cf = s.i & s.cf;

            s.cf = s.bj ^ s.cf;

            s.ay = s.cf ^ s.ay;

            s.P = s.ay ^ s.P;

            s.ci = s.i & ~s.ci;

            s.ci = s.bM ^ s.ci;

            s.cb = s.ci ^ s.cb;

            s.B = s.cb ^ s.B;

            s.cb = s.f & ~s.B;

            s.cb = s.f ^ s.cb;

            s.bM = s.B | s.f;

            s.ay = s.f ^ s.B;

            s.cf = s.f & ~s.B;

            s.bV = s.ci ^ s.bV;

            s.F = s.bV ^ s.F;

            s.bg = s.i & s.bg;

            s.bg = s.bU ^ s.bg;

            s.bq = s.bg ^ s.bq;

            s.aG = s.bq ^ s.aG;

            s.bq = s.f | s.aG;

            s.bg = s.f & ~s.aG;

            s.am = s.am & ~s.b;

            s.am = s.bP ^ s.am;

            s.ag = s.am ^ s.ag;

            // Masks from the new ag and I. ci = ag | (I & ~ag) equals ag | I, the same as bj, and
            // bJ = ag & ~(ag & ~I) equals ag & I.
            s.am = s.Q & s.ag;

            s.bP = s.I ^ s.ag;

            s.bU = s.Q & s.bP;

            s.bV = s.I & ~s.ag;

            s.ci = s.ag | s.bV;

            s.bj = s.I | s.ag;

            s.aN = s.ag & ~s.I;

            s.bJ = s.ag & ~s.aN;

            s.aB = s.Y & ~s.aN;

            s.bm = s.b & ~s.z;

            s.bH = s.bm & ~s.H;

            s.bH = s.j | s.bH;

            s.bH = s.aH ^ s.bH;

            s.bD = s.bH ^ s.bD;

            s.O = s.bD ^ s.O;

            // bK is gated by O and folded into p, the second update of p in this pass. The masks
            // after it read the new p.
            s.bK = s.O & ~s.bK;

            s.bK = s.bG ^ s.bK;

            s.p = s.bK ^ s.p;

            s.bK = s.p & ~s.x;

            s.bG = s.F | s.p;

            s.bD = s.p & s.x;

            s.aL = s.O & ~s.aL;

            s.aL = s.cc ^ s.aL;

            s.aL = s.aL ^ s.b;

            s.cc = s.aL & s.bl;

            s.aR = s.O & ~s.aR;

            s.aR = s.bd ^ s.aR;

            s.L = s.aR ^ s.L;

            s.aR = s.L & ~s.f;

            s.bd = s.f | s.L;

            s.aP = s.O & s.aP;

            s.aP = s.cd ^ s.aP;

            s.t = s.aP ^ s.t;

            s.aP = s.t & ~s.B;

            s.cd = s.B | s.t;

            s.bm = s.H & s.bm;

            s.bm = s.bx ^ s.bm;

            s.bm = s.j | s.bm;

            s.bm = s.av ^ s.bm;

            s.bB = s.bm ^ s.bB;

            s.A = s.bB ^ s.A;



            // The new A is combined with I, ag, Q, Y and e below. bB here equals Q & A & ~(I |
            // ag).
            s.bB = s.A & ~s.bj;

            s.bB = s.Q & s.bB;


            s.av = s.A & ~s.ag;

            s.av = s.Q | s.av;

            s.bj = s.bj ^ s.A;

            s.bB = s.bj ^ s.bB;

            s.bx = s.A & s.I;

            s.bx = s.ag ^ s.bx;

            s.bx = s.Q & s.bx;

            s.bH = s.A & ~s.aN;

            s.bH = s.bV ^ s.bH;

            s.aH = s.Q & s.bH;

            s.aH = s.bJ ^ s.aH;

            s.bW = s.A & s.ci;

            s.bW = s.I ^ s.bW;

            s.am = s.bW ^ s.am;

            s.am = s.Y & s.am;

            // ar and bW both start from c | bF | A. bW then becomes A ^ (c | bF | A), which equals
            // (c | bF) & ~A.
            s.bW = s.bF | s.A;

            s.ar = s.c | s.bW;

            s.bW = s.c | s.bW;

            s.bW = s.A ^ s.bW;

            s.by = s.A & ~s.I;

            s.by = s.bP ^ s.by;

            s.bk = s.Q & s.by;

            s.by = s.by & ~s.Q;

            s.au = s.A & ~s.bJ;

            s.au = s.ag ^ s.au;

            s.aQ = s.A & s.bF;

            s.bt = s.aQ & ~s.I;

            s.bt = s.bo ^ s.bt;

            s.bt = s.bt & ~s.bb;

            s.bv = s.aQ & ~s.c;

            s.bE = s.aQ ^ s.c;

            s.bE = s.bE | s.I;

            s.bE = s.aQ ^ s.bE;

            s.bE = s.bb | s.bE;

            s.aT = s.A & ~s.aN;

            s.aT = s.aN ^ s.aT;

            s.aT = s.aT & ~s.Q;

            s.aT = s.bH ^ s.aT;

            s.aB = s.aT ^ s.aB;

            s.aT = s.bF ^ s.A;

            s.ar = s.aT ^ s.ar;

            s.bH = s.I & s.ar;

            s.bH = s.bb | s.bH;

            s.ar = s.I & ~s.ar;

            s.aI = s.c | s.aT;

            s.W = s.aI | s.I;

            s.W = s.bW ^ s.W;

            s.bE = s.W ^ s.bE;

            s.bE = s.k & s.bE;

            s.aI = s.aI & ~s.I;

            s.W = s.A & ~s.bF;

            s.aS = s.W ^ s.aS;

            s.aS = s.aS & ~s.bb;

            s.bW = s.W ^ s.c;

            // W held A & ~bF, so A & ~W equals A & bF, the same value aQ holds. The chain then
            // ends as aT ^ (I & ~(aQ ^ (c | W))).
            s.W = s.A & ~s.W;

            s.W = s.c | s.W;

            s.W = s.aQ ^ s.W;

            s.W = s.I & ~s.W;

            s.W = s.aT ^ s.W;

            s.n = s.A & s.aN;

            s.n = s.aN ^ s.n;

            s.n = s.Q & ~s.n;

            s.n = s.bj ^ s.n;

            s.am = s.n ^ s.am;

            s.n = s.A & ~s.I;

            s.n = s.ag ^ s.n;

            s.by = s.n ^ s.by;

            s.by = s.Y & ~s.by;

            s.bj = s.Q & ~s.n;

            s.bj = s.au ^ s.bj;

            s.bj = s.Y & s.bj;

            s.au = s.A & ~s.bP;

            s.au = s.bP ^ s.au;

            s.bU = s.au ^ s.bU;

            s.bU = s.Y & ~s.bU;

            s.bU = s.aH ^ s.bU;

            s.bU = s.e | s.bU;

            s.au = s.Q & ~s.au;

            s.aH = s.A & ~s.bV;

            s.aH = s.bP ^ s.aH;

            s.aH = s.Q | s.aH;

            s.aH = s.n ^ s.aH;

            s.bj = s.aH ^ s.bj;

            s.bU = s.bj ^ s.bU;

            // Second fold into h in this pass. bG then takes the new h ANDed with the F | p it
            // already held.
            s.h = s.bU ^ s.h;

            s.bG = s.h & s.bG;

            s.bU = s.A & ~s.I;

            s.bU = s.bJ ^ s.bU;

            s.bJ = s.Q & ~s.bU;

            s.bJ = s.bU ^ s.bJ;

            s.bU = s.A & s.ag;

            s.bU = s.bP ^ s.bU;

            s.bP = s.Q & s.bU;

            s.bP = s.I ^ s.bP;

            s.bP = s.Y & s.bP;

            s.bP = s.bx ^ s.bP;

            s.bP = s.e | s.bP;

            s.av = s.bU ^ s.av;

            s.by = s.av ^ s.by;

            s.bP = s.by ^ s.bP;

            s.v = s.bP ^ s.v;

            // bP = L & ~v, so by = L & ~bP equals L & v.
            s.bP = s.L & ~s.v;

            s.by = s.L & ~s.bP;

            s.bd = s.bP ^ s.bd;

            s.bd = s.bd & ~s.aG;

            s.bd = s.v ^ s.bd;

            s.av = s.f | s.bP;

            s.av = s.L ^ s.av;

            s.av = s.aG | s.av;

            s.bU = s.f | s.bP;

            s.bx = s.bP & ~s.f;

            s.bj = s.v & ~s.L;

            s.aH = s.f | s.bj;

            s.n = s.f | s.bj;

            s.n = s.by ^ s.n;

            s.by = s.L | s.bj;

            s.aH = s.by ^ s.aH;

            s.aH = s.aG | s.aH;

            s.by = s.by & ~s.f;

            s.by = s.v ^ s.by;

            s.aH = s.by ^ s.aH;

            s.bj = s.bj & ~s.f;

            s.bj = s.bP ^ s.bj;

            s.bg = s.bj ^ s.bg;

            s.bj = s.L | s.v;

            s.aR = s.bj ^ s.aR;

            s.bj = s.aG & ~s.aR;

            s.bj = s.v ^ s.bj;

            s.av = s.aR ^ s.av;

            s.aR = s.v ^ s.f;

            s.bP = s.aR | s.aG;

            s.bP = s.bx ^ s.bP;

            s.aR = s.aR | s.aG;

            s.aR = s.n ^ s.aR;

            s.n = s.v ^ s.L;

            s.bU = s.n ^ s.bU;

            s.bq = s.bU ^ s.bq;

            s.bU = s.A & s.ci;

            s.au = s.bU ^ s.au;

            s.au = s.Y & s.au;

            s.au = s.bB ^ s.au;

            s.au = s.au & ~s.e;

            s.au = s.aB ^ s.au;

            s.af = s.au ^ s.af;

            // From the af just updated, au and aB both get af & ~P, and bB, bU and by all get af &
            // P.
            s.au = s.af & ~s.P;

            s.aB = s.af & ~s.P;

            s.bB = s.af & s.P;

            s.bU = s.af & s.P;

            s.n = s.af & s.d;

            s.bx = s.P ^ s.af;

            s.bx = s.d & s.bx;

            s.by = s.af & s.P;

            s.ci = s.A & s.ci;

            s.ci = s.bV ^ s.ci;

            s.bk = s.ci ^ s.bk;

            s.bk = s.Y & ~s.bk;

            s.bk = s.bJ ^ s.bk;

            s.bk = s.bk & ~s.e;

            s.bk = s.am ^ s.bk;

            s.V = s.bk ^ s.V;

            // bk = bF & ~A, so am = bk | A equals bF | A.
            s.bk = s.bF & ~s.A;

            s.am = s.bk | s.A;

            s.bJ = s.am & ~s.c;

            s.bJ = s.bF ^ s.bJ;

            s.aI = s.bJ ^ s.aI;

            s.bH = s.aI ^ s.bH;

            s.bE = s.bH ^ s.bE;

            s.bE = s.bE ^ s.z;

            // From the bE just updated with z, bH and ci both get bl | bE, and aI and bV both get
            // bE & ~bl.
            s.bH = s.bl | s.bE;

            s.aI = s.bE & ~s.bl;

            s.ci = s.bl | s.bE;

            s.bV = s.bE & ~s.bl;

            s.ar = s.bJ ^ s.ar;

            s.am = s.am & ~s.c;

            s.am = s.am & ~s.I;

            s.am = s.bv ^ s.am;

            s.am = s.k & ~s.am;

            s.bL = s.bk ^ s.bL;

            s.bL = s.bL | s.I;

            s.bL = s.c ^ s.bL;

            s.bL = s.bb | s.bL;

            s.bv = s.c | s.bk;

            s.bv = s.bF ^ s.bv;

            s.aN = s.I & s.bv;

            s.aN = s.bW ^ s.aN;

            s.aN = s.aN & ~s.bb;

            s.aN = s.W ^ s.aN;

            s.bv = s.bv & ~s.I;

            s.bv = s.aT ^ s.bv;

            s.bL = s.bv ^ s.bL;

            s.bv = s.bk & ~s.c;

            s.bv = s.bk ^ s.bv;

            s.bv = s.I & s.bv;

            s.bv = s.bo ^ s.bv;

            s.bt = s.bv ^ s.bt;

            s.bt = s.k & ~s.bt;

            s.bt = s.aN ^ s.bt;

            // Last fold of the pass, into N. The remaining steps leave N/F masks in bt, aN, bv, bo
            // and W, plus a new ap from c, bk and aT. Nothing after them in this method reads
            // them, so they stay in the state for whatever reads it next.
            s.N = s.bt ^ s.N;

            s.bt = s.N & ~s.F;

            s.aN = s.F ^ s.N;

            s.bv = s.N & ~s.F;

            s.bo = s.N & s.F;

            s.W = s.N & s.F;

            s.ap = s.c | s.bk;

            s.ap = s.aT ^ s.ap;

    }

}
