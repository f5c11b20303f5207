/*
 * Rewrites the integer fields of one zzbn object in place, using only AND, OR, XOR and NOT, so
 * each bit of every result depends only on the same bit position of the fields it reads. The
 * public constructor keeps the given state reference, and transform runs one straight-line
 * sequence over it with no branches, loops or calls. Some fields are folded into with XOR and keep
 * their meaning across steps. Others are scratch slots that are overwritten and read again several
 * times within the sequence, so the order of statements fixes the result. Whatever the sequence
 * leaves in the object is the starting point of the next call on the same state.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbn;

/**
 * Mixes the fields of a shared state object through a fixed sequence of
 * bitwise operations. The byte array arguments are not used.
 */
public final class BitslicedTransform implements BlockTransform {
    /**
     * Set once and never reassigned. transform touches only this object, so any other code holding
     * the same reference sees every field written by a call.
     */
    private final zzbn state;

    /**
     * Stores the reference itself, not a copy, so the object is shared with whoever supplied it.
     */
    private BitslicedTransform(zzbn state) {
        this.state = state;
    }

    /**
     * The options argument is never read, so two instances built on the same state object act
     * identically whatever options they got.
     */
    public BitslicedTransform(zzbn state, TransformOptions options) {
        this(state);
    }

    /**
     * Returns nothing; the only effect is on the fields of state. Fields are read as inputs and
     * then overwritten as outputs, so running transform twice without resetting the state
     * generally gives a different result from running it once. The method holds no lock, so the
     * sequence behaves as written only while no other transform on the same object runs at the
     * same time.
     */
    @Override
    public final void transform(byte[] inputData, byte[] outputData) {
        // The first reads of ce, bq, z, bS, br and bU see the values these fields held on entry.
        // For slots that the sequence later reuses as scratch, that is what the previous call left
        // behind, so each call depends on the prior one.
        state.ce ^= state.bq;
        state.ce  ^= state.z;
        state.bS  ^= state.ce;
        state.br  &= state.z;
        state.br  ^= state.bU;
        // bU must be read into br above before it is replaced here. Swapping these two steps would
        // feed the new b ^ ad into br instead.
        state.bU  = state.b  ^ state.ad;
        state.ce  = state.bU ^ state.N;
        // Together with the next step this gives bq = (N | bU) ^ bU, which equals N & ~bU. For
        // example, N = 1100 and bU = 1010 give 1110 ^ 1010 = 0100.
        state.bq  = state.N  | state.bU;
        state.bq  ^= state.bU;
        state.av  ^= state.bq;
        // N | bU is computed again because bq was overwritten with N & ~bU and then folded into
        // av. The earlier OR is no longer held anywhere.
        state.bq  = state.N  | state.bU;
        state.bq  &= ~state.al;
        state.bq  ^= state.bZ;
        state.bP  ^= state.bq;
        state.bq  = state.b & ~state.N;
        state.bq  ^= state.ad;
        state.bq  =  state.al | state.bq;
        state.bq  =  state.bI ^ state.bq;
        state.bq  =  state.V  | state.bq;
        state.bq  ^= state.av;
        // av has already been folded into bq, so its slot can be reused. From here on av holds a
        // new value built from b, r, z, bR, al and br.
        state.av =  state.b  ^ state.r;
        state.av =  state.av & state.z;
        state.av =  state.bR ^ state.av;
        // The form x & ~y keeps the bits of x where y is zero. With al = 1100 and av = 1010 it
        // gives 0100.
        state.av =  state.al & ~state.av;
        state.av =  state.br ^ state.av;
        state.aV =  state.av ^ state.aV;
        // Net effect of this step and the one above: A ^= av ^ (old aV). The next two steps read
        // the updated A, so moving this fold lower would change aV and av.
        state.A  =  state.aV ^ state.A;
        state.aV =  ~state.Q & state.A;
        state.av =  state.Q  | state.A;
        // bR is overwritten here, but only after its entry value was used in the av chain above.
        state.bR = state.ad  & state.b;
        state.bI = state.bR  & state.al;
        state.bI ^= state.bL;
        state.bI = ~state.V & state.bI;
        state.bF ^= state.bR;
        state.as  =  state.bF ^ state.as;
        state.as =  state.V  | state.as;
        state.bF = ~state.N  & state.bR;
        state.bF =  state.bU ^ state.bF;
        state.bF =  state.al | state.bF;
        state.bF =  state.ce ^ state.bF;
        state.aH =  state.bF ^ state.aH;
        state.aH =  state.aH | state.F;
        state.aH =  state.au ^ state.aH;
        // ag takes a fold, and the two steps below mask Q and A with the new ag. They would differ
        // if they ran before this line.
        state.ag = state.aH  ^ state.ag;
        state.aH = ~state.ag & state.Q;
        state.au =  ~state.ag & state.A;
        state.bF =  state.N  | state.bR;
        state.bF =  state.aN ^ state.bF;
        // With the next step, aN = bR ^ (~N & bR), which is bR & N. For bR = 1010 and N = 1100, ~N
        // & bR = 0010, and XOR with bR gives 1000.
        state.aN = ~state.N  & state.bR;
        state.aN =  state.bR ^ state.aN;
        state.bU = ~state.al & state.aN;
        state.bU =  state.aL ^ state.bU;
        state.bI =  state.bU ^ state.bI;
        state.bI =  state.bI | state.F;
        state.bI =  state.bq ^ state.bI;
        // ai is folded into here, and the block that follows derives many scratch values from the
        // new ai together with g, o and M. Every one of those steps must stay after this line.
        state.ai =  state.bI ^ state.ai;
        state.bI =  state.ai & state.g;
        state.bq = ~state.ai & state.g;
        state.bq =  state.bq & state.o;
        state.bq =  state.ai ^ state.bq;
        state.bh =  state.ai ^ state.bh;
        state.bU = ~state.M  & state.ai;
        // aL and bU start from the same value, ~M & ai & g. aL keeps it for later use with E,
        // while bU is developed further in the next steps.
        state.aL =  state.bU & state.g;
        state.bU =  state.bU & state.g;
        state.bU =  state.ai ^ state.bU;
        state.cf =  state.bU ^ state.cf;
        state.bU = ~state.o  & state.bU;
        state.bU =  state.ai ^ state.bU;
        state.bL = ~state.ai & state.M;
        // With the next step, bZ = bL ^ (bL & g), which is bL & ~g. For bL = 1010 and g = 1100 it
        // gives 1010 ^ 1000 = 0010.
        state.bZ =  state.bL & state.g;
        state.bZ =  state.bL ^ state.bZ;
        state.bZ = ~state.o  & state.bZ;
        state.bL =  state.bL & state.g;
        state.bL =  state.o & ~state.bL;
        state.bL =  state.bh ^ state.bL;
        state.bh =  state.M  | state.ai;
        state.bc = ~state.bh & state.g;
        state.bI =  state.bh ^ state.bI;
        state.bI =  state.o & ~state.bI;
        // bh still holds M | ai here, so ~ai & bh is M & ~ai. The reassignment of bh to M & ai
        // must wait until this chain has read it.
        state.bC = ~state.ai & state.bh;
        state.bC = ~state.bC & state.g;
        state.bC =  state.bh ^ state.bC;
        // bh is reused only now, after every step needing its OR value (bc, bI and bC) has run.
        state.bh =  state.M  & state.ai;
        state.aT =  state.bh ^ state.g;
        state.aT =  state.o  | state.aT;
        state.be = ~state.bh & state.ai;
        state.bg =  ~state.be & state.g;
        state.ao =  state.bg & state.o;
        state.bg =  state.o  | state.bg;
        state.bg =  state.cd ^ state.bg;
        state.be = ~state.be & state.g;
        state.be =  state.bh ^ state.be;
        state.aT =  state.be ^ state.aT;
        state.aO =  state.bh ^ state.aO;
        state.aO =  state.o  & state.aO;
        state.aO =  state.cd ^ state.aO;
        // cd is replaced by M ^ ai only after its old value was consumed into bg and aO above.
        state.cd =  state.M  ^ state.ai;
        state.bG = ~state.cd & state.g;
        state.bG =  state.bh ^ state.bG;
        state.bI =  state.bG ^ state.bI;
        state.cd =  state.cd ^ state.g;
        state.ao =  state.cd ^ state.ao;
        state.cb =  state.aN ^ state.cb;
        state.cb =  state.V  | state.cb;
        state.cb =  state.bf ^ state.cb;
        state.cb = ~state.F  & state.cb;
        state.cb =  state.bP ^ state.cb;
        // k takes in the cb chain, which mixes aN, V, bf, F and bP. Later steps read this new k,
        // starting with av once c is ready.
        state.k  =  state.cb ^ state.k;
        state.bR = ~state.bR & state.ad;
        state.bR =  state.N  | state.bR;
        state.bR =  state.bY ^ state.bR;
        state.bY =  state.al & ~state.bR;
        state.bY =  state.ce ^ state.bY;
        state.am =  state.bY ^ state.am;
        state.bR = ~state.al & state.bR;
        state.bR =  state.bF ^ state.bR;
        state.as =  state.bR ^ state.as;
        state.as =  ~state.F & state.as;
        state.as =  state.am ^ state.as;
        state.i  =  state.as ^ state.i;
        // The next several steps store only two distinct values: G & i in am, bY and cb, and ~G &
        // i in as, ce and bP. Each copy is later rewritten in its own way, so they cannot be
        // merged into one slot.
        state.as =  ~state.G & state.i;
        state.am =  state.G  & state.i;
        state.bR =  ~state.y & state.am;
        state.bF =  ~state.y & state.am;
        state.bY =  state.G  & state.i;
        state.ce =  ~state.G & state.i;
        // ce = G ^ (~G & i), which equals G | i. With G = 1100 and i = 1010, ~G & i = 0010, and
        // XOR with G gives 1110.
        state.ce =  state.G  ^ state.ce;
        state.cb =  state.G  & state.i;
        state.bP = ~state.G  & state.i;
        state.bf = ~state.b  & state.j;
        state.bw =  state.bf ^ state.bw;
        state.bw = ~state.al & state.bw;
        state.bw =  state.br ^ state.bw;
        state.bV =  state.bw ^ state.bV;
        state.E  =  state.bV ^ state.E;
        state.aL =  state.E  | state.aL;
        state.aL =  state.bq ^ state.aL;
        state.bC =  state.E  | state.bC;
        state.bC =  state.be ^ state.bC;
        state.bZ =  state.E  | state.bZ;
        state.bZ =  state.aT ^ state.bZ;
        state.bN =  state.E  ^ state.bN;
        // With the next step, be = ~E & (a | E), which reduces to a & ~E. For a = 1010 and E =
        // 1100 it gives 1110 masked to 0010.
        state.aT =  state.a  | state.E;
        state.be = ~state.E  & state.aT;
        state.bq = ~state.be & state.ac;
        state.bq =  state.a  ^ state.bq;
        state.bV = ~state.aT & state.ac;
        state.bV =  state.aT ^ state.bV;
        state.bw = ~state.aT & state.ac;
        state.br =  state.a  & state.E;
        state.aN =  state.br & state.ac;
        state.aN =  state.a  ^ state.aN;
        state.cd =  state.br & state.ac;
        state.bG =  state.br & state.ac;
        state.bG =  state.E  ^ state.bG;
        state.aD = ~state.E  & state.a;
        state.bw =  state.aD ^ state.bw;
        // aD & ac is produced repeatedly below, into bp, aJ, aS, ch and finally aD itself. Each
        // copy then picks up a different XOR or mask, so reading aD before its own overwrite
        // matters.
        state.bp =  state.aD & state.ac;
        state.az =  state.aD ^ state.ac;
        state.aJ =  state.aD & state.ac;
        state.aJ =  state.E  ^ state.aJ;
        state.aS =  state.aD & state.ac;
        state.ch =  state.aD & state.ac;
        state.ch =  state.br ^ state.ch;
        state.aD =  state.aD & state.ac;
        state.bh = ~state.E  & state.bh;
        state.bh =  state.bc ^ state.bh;
        state.bc =  state.E  & state.ac;
        state.bc =  state.br ^ state.bc;
        state.ci = ~state.a  & state.E;
        state.bp =  state.ci ^ state.bp;
        state.ci =  state.ci & state.ac;
        state.bI =  state.E  | state.bI;
        state.bI =  state.bL ^ state.bI;
        state.bL =  state.E  & state.ac;
        state.bL =  state.a  ^ state.bL;
        state.cf = ~state.E  & state.cf;
        state.cf =  state.aO ^ state.cf;
        state.bg = ~state.E  & state.bg;
        state.bg =  state.ao ^ state.bg;
        // ao = a ^ E is used twice, for aO and ci/aS, before it is overwritten with ~ao & ac and
        // then a ^ that.
        state.ao =  state.a  ^ state.E;
        state.aO = ~state.ao & state.ac;
        state.ci =  state.ao ^ state.ci;
        state.aS =  state.ao ^ state.aS;
        state.ao = ~state.ao & state.ac;
        state.ao =  state.a  ^ state.ao;
        state.bU = ~state.E  & state.bU;
        state.bU =  state.aF ^ state.bU;
        state.ap =  state.bf ^ state.ap;
        state.bs =  state.ap ^ state.bs;
        state.aR =  state.bs ^ state.aR;
        state.aR =  state.H & ~state.aR;
        state.aR =  state.n  ^ state.aR;
        state.O =  state.aR ^ state.O;
        // aR and n receive the same value, y & ~O, and bs and ap both receive O | y. The copies
        // diverge later when each is combined with c-derived terms.
        state.aR = state.y & ~state.O;
        state.n = state.y & ~state.O;
        state.bs =  state.O  | state.y;
        state.ap =  state.O | state.y;
        // With the next step, bf = (r | b) ^ b, which is r & ~b. For r = 1100 and b = 1010 it
        // gives 1110 ^ 1010 = 0100. This r is the entry value, because r is only folded into far
        // below.
        state.bf =  state.r  | state.b;
        state.bf =  state.b ^ state.bf;
        state.bf =  state.bf & state.z;
        state.bf =  state.ca ^ state.bf;
        state.aM =  state.bf ^ state.aM;
        state.aM =  state.H & ~state.aM;
        state.aM =  state.bS ^ state.aM;
        state.m  =  state.aM ^ state.m;
        // ba, bJ and aC are read here with their entry values. Their slots are rewritten much
        // later in the R-dependent block.
        state.ba = ~state.c & state.ba;
        state.ba = state.bJ ^ state.ba;
        state.aC = state.ba ^ state.aC;
        state.aC =  state.ae | state.aC;
        state.aC =  state.bu ^ state.aC;
        state.L =  state.aC ^ state.L;
        // The pattern X = Y ^ (L & X) gives Y where L has a 0 bit and Y ^ X where L has a 1 bit.
        // With L = 1100, X = 1010 and Y = 0110: L & X = 1000, and the result is 1110. This
        // pattern, sometimes with ~X, recurs for many fields below.
        state.aq =  state.L & state.aq;
        state.aq =  state.s  ^ state.aq;
        state.aq =  state.aq | state.aj;
        // s is reused only after the step above read its old value. From here it holds a new
        // L-selected value ORed with bA.
        state.s  =  state.L & state.ax;
        state.s  =  state.an ^ state.s;
        state.s  =  state.bA | state.s;
        state.bK =  state.L & state.bK;
        state.bK =  state.aQ ^ state.bK;
        state.aA =  state.L & ~state.aA;
        state.aA =  state.by ^ state.aA;
        state.aw =  state.L & state.aw;
        state.aw =  state.ay ^ state.aw;
        state.aw =  state.aw | state.aj;
        // bo is read with ~ and its entry value here. Its own rewrite with L happens later, so
        // both steps see the same entry value.
        state.ay =  state.L & ~state.bo;
        state.ay =  state.aB ^ state.ay;
        state.s  =  state.ay ^ state.s;
        state.ax =  state.L & state.ax;
        state.ax =  state.bO ^ state.ax;
        state.ax =  state.bA | state.ax;
        state.bv =  state.L & state.bv;
        state.bv =  state.at ^ state.bv;
        state.bv = ~state.aj & state.bv;
        state.aG =  state.L & ~state.aG;
        state.aG =  state.ar ^ state.aG;
        state.aq =  state.aG ^ state.aq;
        // q is folded into from the aq chain. The following block combines the new q with G, i, y
        // and a, so it must stay below this line.
        state.q  =  state.aq ^ state.q;
        state.aq =  state.G  & state.q;
        state.cb =  state.aq ^ state.cb;
        state.cb =  state.y  | state.cb;
        state.aG =  state.G  & ~state.aq;
        state.aG =  state.i  & ~state.aG;
        state.aG =  state.aq ^ state.aG;
        state.ar =  state.i  & state.aq;
        state.at =  state.i  & state.q;
        state.bO =  state.at & ~state.y;
        state.bO =  state.ce ^ state.bO;
        state.at =  state.y  | state.at;
        state.ay =  state.G  & ~state.q;
        state.ay =  state.ay ^ state.i;
        state.bF =  state.ay ^ state.bF;
        state.bF = ~state.a  & state.bF;
        state.aB =  state.q  & ~state.G;
        state.by =  state.i  & state.aB;
        state.by =  state.aq ^ state.by;
        state.by =  state.y  | state.by;
        state.by =  state.aG ^ state.by;
        state.bY =  state.aB ^ state.bY;
        state.aG = ~state.y  & state.bY;
        state.aG =  state.as ^ state.aG;
        state.aG = ~state.a  & state.aG;
        state.aG =  state.bO ^ state.aG;
        state.bY =  state.y  & ~state.bY;
        state.bY =  state.as ^ state.bY;
        state.bY =  state.a  | state.bY;
        state.bO =  state.aB & ~state.a;
        state.aB =  state.aB | state.y;
        // aq is reused as q | G after the earlier G & q value was consumed by cb, aG, ar and by.
        state.aq =  state.q  | state.G;
        state.aQ =  state.aq ^ state.i;
        state.cb =  state.aQ ^ state.cb;
        state.aQ = ~state.G  & state.aq;
        state.bP =  state.aQ ^ state.bP;
        state.an =  state.bP | state.y;
        state.an =  state.am ^ state.an;
        state.an = ~state.a  & state.an;
        state.bP =  state.bP | state.y;
        state.bP =  state.ay ^ state.bP;
        state.bY =  state.bP ^ state.bY;
        state.bP =  state.i  & ~state.aq;
        state.bP =  state.aq ^ state.bP;
        state.bP =  state.y  & ~state.bP;
        state.bP =  state.ce ^ state.bP;
        state.bO =  state.bP ^ state.bO;
        // bP becomes q ^ G, which is shared by ce, at, bR and ar in the steps that follow.
        state.bP =  state.q  ^ state.G;
        state.ce =  state.bP & state.i;
        state.ce =  state.aQ ^ state.ce;
        state.aB =  state.ce ^ state.aB;
        state.aB = ~state.a  & state.aB;
        state.aB =  state.by ^ state.aB;
        state.at =  state.bP ^ state.at;
        state.bF =  state.at ^ state.bF;
        state.bR =  state.bP ^ state.bR;
        state.bR =  state.a  | state.bR;
        state.bR =  state.cb ^ state.bR;
        state.ar =  state.bP ^ state.ar;
        state.ar =  state.y  & state.ar;
        state.ar =  state.as ^ state.ar;
        state.an =  state.ar ^ state.an;
        state.bl =  state.L  & state.bl;
        state.bl =  state.bB ^ state.bl;
        state.ax =  state.bl ^ state.ax;
        state.bo =  state.L & ~state.bo;
        state.bo =  state.bD ^ state.bo;
        state.bo =  state.bo | state.bA;
        state.bd =  state.L & ~state.bd;
        state.bd =  state.bk ^ state.bd;
        state.bd = ~state.aj & state.bd;
        state.bd =  state.aA ^ state.bd;
        // w is folded into, and the new w then gates four values that are folded into D, H, Z and
        // ad.
        state.w  =  state.bd ^ state.w;
        state.bh =  state.w  & ~state.bh;
        state.bh =  state.bg ^ state.bh;
        state.D  =  state.bh ^ state.D;
        state.aL =  state.w  & state.aL;
        state.aL =  state.bU ^ state.aL;
        state.H  =  state.aL ^ state.H;
        state.bC =  state.w  & ~state.bC;
        state.bC =  state.bI ^ state.bC;
        state.Z  =  state.bC ^ state.Z;
        state.cf =  state.w  & ~state.cf;
        state.cf =  state.bZ ^ state.cf;
        state.ad =  state.cf ^ state.ad;
        state.bn =  state.L & ~state.bn;
        state.bn =  state.bM ^ state.bn;
        state.bo =  state.bn ^ state.bo;
        state.bn =  state.ah & state.bo;
        state.bn =  state.ax ^ state.bn;
        // ak is folded into. The long block after it builds values under ~ak or ak | masks and
        // ends by folding into l, j, B, P and aj, so none of those steps can be moved above this
        // line.
        state.ak =  state.bn ^ state.ak;
        state.bn =  state.ch & ~state.ak;
        state.bn =  state.ao ^ state.bn;
        state.bn =  state.M & ~state.bn;
        state.ao = ~state.ak & state.bq;
        state.ao =  state.bG ^ state.ao;
        state.aT =  state.aT & ~state.ak;
        state.aT =  state.aN ^ state.aT;
        state.aT =  state.M & ~state.aT;
        state.aJ =  state.aJ & ~state.ak;
        state.aJ =  state.bq ^ state.aJ;
        state.aN = ~state.bp & state.ak;
        state.aN =  state.br ^ state.aN;
        state.bV =  state.bV & ~state.ak;
        state.bV =  state.E  ^ state.bV;
        state.aT =  state.bV ^ state.aT;
        state.aT =  state.U  | state.aT;
        state.bV = ~state.ak & state.bq;
        state.bV =  state.ch ^ state.bV;
        state.bV =  state.M  & state.bV;
        state.bL =  state.ak | state.bL;
        state.bL =  state.az ^ state.bL;
        state.bV =  state.bL ^ state.bV;
        state.aT =  state.bV ^ state.aT;
        state.l  =  state.aT ^ state.l;
        state.an =  ~state.ak & state.an;
        state.an =  state.bY ^ state.an;
        state.F  =  state.an ^ state.F;
        // The next steps split F and ad into their overlap cases. With F = 1100 and ad = 1010: an
        // = 1110, aT = 0100, bV = 1000, bL = 0010, az = 0100 (same as aT), bG = 0110, and bM =
        // 0010 (same as bL).
        state.an =  state.F  | state.ad;
        state.aT =  state.an & ~state.ad;
        state.bV =  state.ad & state.F;
        state.bL =  state.ad & ~state.bV;
        state.az =  state.F  & ~state.ad;
        state.bG =  state.F  ^ state.ad;
        state.bM =  state.ad & ~state.F;
        state.aS =  ~state.ak & state.aS;
        state.aS =  state.be ^ state.aS;
        state.be =  state.ci | state.ak;
        state.be =  state.bw ^ state.be;
        state.be =  state.M & ~state.be;
        state.be =  state.aJ ^ state.be;
        state.aG =  state.aG | state.ak;
        state.aG =  state.bF ^ state.aG;
        state.aG =  state.aG ^ state.bA;
        state.bF = ~state.a & state.ak;
        state.bF =  state.ch ^ state.bF;
        state.bF =  state.M  & state.bF;
        state.bF =  state.aN ^ state.bF;
        state.bF =  state.U  | state.bF;
        state.bF =  state.be ^ state.bF;
        state.j  =  state.bF ^ state.j;
        state.cd =  state.cd & ~state.ak;
        state.cd =  state.aD ^ state.cd;
        state.cd =  state.M & ~state.cd;
        state.cd =  state.ao ^ state.cd;
        state.bc =  state.ak | state.bc;
        state.bc =  state.bp ^ state.bc;
        state.bn =  state.bc ^ state.bn;
        state.aB =  state.ak & ~state.aB;
        state.aB =  state.bY ^ state.aB;
        state.B  =  state.aB ^ state.B;
        state.aB =  state.a & ~state.ak;
        state.aB =  state.bN ^ state.aB;
        state.aB =  state.M & ~state.aB;
        state.bO = ~state.ak & state.bO;
        state.bO =  state.bR ^ state.bO;
        // P is folded into. The following steps store H & P in bO, bR, bY, bp and ao, and ~P & H
        // in bN and bc.
        state.P  =  state.bO ^ state.P;
        state.bO =  state.H & state.P;
        state.bR =  state.H & state.P;
        state.bN = ~state.P & state.H;
        state.bY =  state.H & state.P;
        state.bc = ~state.P & state.H;
        // bc = P ^ (~P & H), which equals P | H. With P = 1100 and H = 1010 it gives 1100 ^ 0010 =
        // 1110. Later bc is narrowed again by ~d.
        state.bc =  state.P ^ state.bc;
        state.bp =  state.H & state.P;
        state.ao =  state.H & state.P;
        state.bq =  state.ak | state.bq;
        state.bq =  state.aO ^ state.bq;
        state.aB =  state.bq ^ state.aB;
        state.aB = ~state.U & state.aB;
        state.aB =  state.cd ^ state.aB;
        // aj is folded into and immediately XORed with the new F into aB, which is masked later by
        // ~x.
        state.aj =  state.aB ^ state.aj;
        state.aB =  state.aj ^ state.F;
        state.br =  state.ak | state.br;
        state.br =  state.ci ^ state.br;
        state.br =  state.M & ~state.br;
        state.br =  state.aS ^ state.br;
        state.br =  state.U  | state.br;
        state.br =  state.bn ^ state.br;
        // br ends as a value XORed with ah and then serves as a mask throughout the R-dependent
        // block.
        state.br =  state.br ^ state.ah;
        state.bo =  state.bo | state.ah;
        state.bo =  state.ax ^ state.bo;
        // aa is folded into. The next three steps give bo = aa ^ (~(C | aa) & K), which is aa |
        // (~C & K). For aa = 1010, C = 1100 and K = 0110 the result is 1010 | 0010 = 1010.
        state.aa =  state.bo ^ state.aa;
        state.bo =  state.C  | state.aa;
        state.bo = ~state.bo & state.K;
        state.bo =  state.aa ^ state.bo;
        // With the next step, ax = ~C & aa and bn = ~ax & aa, which is aa & C. For aa = 1010 and C
        // = 1100, ax = 0010 and bn = 1000.
        state.ax = ~state.C  & state.aa;
        state.bn = ~state.ax & state.aa;
        state.aS =  state.S  | state.bn;
        state.ci =  state.ax & state.K;
        state.ci =  state.ax ^ state.ci;
        state.bW =  state.ax ^ state.bW;
        state.bW = ~state.S & state.bW;
        state.bW =  state.bt ^ state.bW;
        state.bW =  state.bW & state.g;
        state.cd =  state.ax & state.K;
        state.bz =  state.ax ^ state.bz;
        state.bW =  state.bz ^ state.bW;
        state.bW = ~state.ai & state.bW;
        state.bz = ~state.aa & state.K;
        state.aY =  state.aa ^ state.aY;
        state.aY = ~state.S & state.aY;
        state.aY =  state.aa ^ state.aY;
        state.aY =  state.g  & state.aY;
        state.aY =  state.bo ^ state.aY;
        state.aY =  state.ai | state.aY;
        state.bo =  ~state.S & state.aa;
        state.bo =  state.ci ^ state.bo;
        state.bo =  state.g  & state.bo;
        state.bo =  state.bi ^ state.bo;
        state.bo =  state.ai | state.bo;
        // bi starts as ~aa & C, the mirror of ax, and is reshaped through K, S and g before being
        // folded toward d.
        state.bi = ~state.aa & state.C;
        state.bq = ~state.bi & state.K;
        state.bq =  state.aa ^ state.bq;
        state.bq =  state.S  | state.bq;
        state.bq =  state.cd ^ state.bq;
        state.bq =  state.g  & state.bq;
        state.cd = ~state.bi & state.K;
        state.cd = ~state.S  & state.cd;
        state.aO = ~state.S  & state.bi;
        state.bi =  state.K  & state.bi;
        state.bi =  state.C  ^ state.bi;
        state.bi =  state.S  & state.bi;
        state.bi =  state.g & ~state.bi;
        state.aD =  state.aa & state.C;
        state.bF =  state.K & state.aD;
        state.bF =  state.bF ^ state.aa;
        state.bF = ~state.S  & state.bF;
        state.bF =  state.ci ^ state.bF;
        state.bF =  state.g & ~state.bF;
        state.aD =  state.aD ^ state.K;
        state.aD =  state.aD & state.S;
        state.aD =  state.bt ^ state.aD;
        state.aD =  state.aD & state.g;
        // bt = aa ^ C feeds ci, aS, bz and bn. aS is then overwritten with K ^ bt once the earlier
        // aS value has been folded into aD.
        state.bt  = state.aa ^ state.C;
        state.ci  = ~state.bt & state.K;
        state.ci  = state.bn ^ state.ci;
        state.aS  = state.ci ^ state.aS;
        state.aD  = state.aS ^ state.aD;
        state.aS  = state.K ^ state.bt;
        state.ci  = state.S ^ state.aS;
        state.bi  = state.ci ^ state.bi;
        state.aY  = state.bi ^ state.aY;
        // d is folded into and then used at once to mask bc. The H & d value taken into aY reads
        // the H updated in the w block.
        state.d   = state.aY ^ state.d;
        state.bc  = ~state.d & state.bc;
        state.aY  = state.H & state.d;
        state.bz  = state.bz ^ state.bt;
        state.cd  = state.cd ^ state.bz;
        state.bF  = state.cd ^ state.bF;
        state.bo  = state.bF ^ state.bo;
        state.f   = state.bo ^ state.f;
        // These steps split f and Z. With f = 1100 and Z = 1010: bo = 0110, bF = 1110, cd = 0100,
        // bz = 0100 (same as cd), bi = 1000, and ci = ~bi & Z = 0010.
        state.bo  = state.f ^ state.Z;
        state.bF  = state.f | state.Z;
        state.cd  = ~state.Z & state.bF;
        state.bz  = ~state.Z & state.f;
        state.bi  = state.Z & state.f;
        state.ci  = ~state.bi & state.Z;
        state.bn  = state.K & state.bt;
        state.bn  = state.ax ^ state.bn;
        state.aO  = state.bn ^ state.aO;
        state.bn  = state.aO & state.g;
        state.bn  = state.aO ^ state.bn;
        state.bn  = state.ai | state.bn;
        state.bn  = state.aD ^ state.bn;
        // x is folded into, and aB (aj ^ F) is then cleared wherever x has a 1 bit.
        state.x   = state.bn ^ state.x;
        state.aB  = ~state.x & state.aB;
        state.bn  = ~state.bt & state.K;
        state.bn  = state.bt ^ state.bn;
        state.bn  = state.S  | state.bn;
        state.bn  = state.aS ^ state.bn;
        state.bq  = state.bn ^ state.bq;
        state.bW  = state.bq ^ state.bW;
        // r is folded into only here. The b ^ r and r | b terms near the top of the method used
        // its entry value.
        state.r   = state.bW ^ state.r;
        state.bx  = state.L & ~state.bx;
        state.bx  = state.aE ^ state.bx;
        state.bv  = state.bx ^ state.bv;
        // e is folded into. The block after it combines the new e with A, Q, ag and m, and it
        // folds into al, ab, J and X.
        state.e   = state.bv ^ state.e;
        state.bT  = state.e  | state.bT;
        state.bT  = state.bX ^ state.bT;
        state.bT  = ~state.bT & state.m;
        state.bX  = state.A  & state.e;
        state.bv  = ~state.bX & state.e;
        state.bx  = state.bv | state.Q;
        state.bx  = state.bX ^ state.bx;
        state.aE  = state.ag | state.bx;
        state.bW  = state.bv | state.ag;
        state.av  = state.bv ^ state.av;
        state.bv  = state.bv ^ state.Q;
        state.bq  = state.Q  | state.bX;
        state.bq  = state.e ^ state.bq;
        state.aV  = state.bX ^ state.aV;
        state.aV  = state.ag | state.aV;
        state.aV  = state.bq ^ state.aV;
        // With the next step, bq = (Q | bX) ^ bX, which is Q & ~bX, before ag is ORed in. For Q =
        // 1100 and bX = 1010 it gives 0100.
        state.bq  = state.Q  | state.bX;
        state.bq  = state.bX ^ state.bq;
        state.bq  = state.ag | state.bq;
        state.bn  = state.Q  | state.bX;
        state.aS  = state.aX & state.e;
        state.aS  = state.cc ^ state.aS;
        state.aS  = ~state.aS & state.m;
        state.bt  = state.e & ~state.Q;
        state.aD  = state.ag | state.bt;
        state.aD  = state.bv ^ state.aD;
        state.aX  = state.aX & ~state.e;
        state.aX  = state.bH ^ state.aX;
        state.bT  = state.aX ^ state.bT;
        state.cc  = state.e  | state.cc;
        state.cc  = state.bm ^ state.cc;
        state.bm  = ~state.e & state.A;
        state.aZ  = state.e  | state.aZ;
        state.aZ  = state.bQ ^ state.aZ;
        state.aS  = state.aZ ^ state.aS;
        state.bE  = state.bE & state.e;
        state.bE  = state.bH ^ state.bE;
        state.bH  = state.e ^ state.A;
        state.bn  = state.bH ^ state.bn;
        state.bn  = state.bn & ~state.ag;
        state.aZ  = ~state.Q & state.bH;
        state.aX  = state.Q  | state.bH;
        state.aX  = state.bm ^ state.aX;
        state.au  = state.aX ^ state.au;
        state.aX  = ~state.Q & state.bH;
        state.aX  = state.A  ^ state.aX;
        state.aU  = state.aU & ~state.e;
        state.aU  = state.bQ ^ state.aU;
        state.aU  = state.m & state.aU;
        state.aU  = state.cc ^ state.aU;
        state.cc  = ~state.aU & state.ag;
        state.cc  = state.bT ^ state.cc;
        // al is folded into here. Every use of al above saw its entry value, and the uses in the N
        // block below see this new value.
        state.al  = state.cc ^ state.al;
        state.aU  = ~state.ag & state.aU;
        state.aU  = state.bT ^ state.aU;
        state.ab  = state.aU ^ state.ab;
        // aU, bT and cc all get D | ab. cc then becomes D ^ (D | ab), which is ab & ~D, and bQ
        // gets ab ^ D. With D = 1100 and ab = 1010: D | ab = 1110, cc = 0010, bQ = 0110.
        state.aU  = state.D  | state.ab;
        state.bT  = state.D  | state.ab;
        state.cc  = state.D  | state.ab;
        state.cc  = state.D ^ state.cc;
        state.bQ  = state.ab ^ state.D;
        state.aW  = state.aW & ~state.e;
        state.aW  = state.cg ^ state.aW;
        state.aW  = state.m & state.aW;
        state.aW  = state.bE ^ state.aW;
        state.bE  = state.aW | state.ag;
        state.bE  = state.aS ^ state.bE;
        // J is folded into. With the next step, bE = d & ~J and cg = d & ~bE, which is d & J. For
        // d = 1100 and J = 1010, bE = 0100 and cg = 1000.
        state.J   = state.bE ^ state.J;
        state.bE  = state.d & ~state.J;
        state.cg  = state.d & ~state.bE;
        state.bm  = state.J & state.d;
        state.bv  = state.J & ~state.d;
        state.aO  = state.d | state.bv;
        // ax and be both receive l & bv, and aJ and bw both receive l & ~ch. The l read here is
        // the one folded into in the ak block.
        state.ax  = state.l  & state.bv;
        state.be  = state.bv & state.l;
        state.aN  = state.J ^ state.d;
        state.ch  = state.d  | state.J;
        state.aJ  = state.l  & ~state.ch;
        state.bw  = state.l  & ~state.ch;
        state.cf  = state.ch & state.l;
        state.aW  = state.aW & state.ag;
        state.aW  = state.aS ^ state.aW;
        // X is folded into with the aW chain. aW is then reused at once as fresh scratch built
        // from e, Q, A and bH.
        state.X   = state.aW ^ state.X;
        state.aW  = ~state.Q & state.e;
        state.aW  = state.bH ^ state.aW;
        state.bq  = state.aW ^ state.bq;
        state.aW  = state.e & ~state.A;
        state.aS  = state.aW & ~state.Q;
        state.aS  = state.bX ^ state.aS;
        state.bZ  = ~state.Q & state.aW;
        state.bZ  = state.aW ^ state.bZ;
        state.bn  = state.bZ ^ state.bn;
        state.aW  = ~state.Q & state.aW;
        state.aW  = state.bH ^ state.aW;
        state.aE  = state.aW ^ state.aE;
        state.aW  = ~state.Q & state.e;
        state.aW  = state.bX ^ state.aW;
        state.aW  = state.aW & ~state.ag;
        state.bX  = state.e  | state.A;
        state.aW  = state.bX ^ state.aW;
        state.bH  = state.bX & ~state.Q;
        state.bH  = state.bX ^ state.bH;
        state.bH  = state.ag & state.bH;
        state.bH  = state.bt ^ state.bH;
        state.bt  = state.Q  | state.bX;
        state.bt  = state.bX ^ state.bt;
        state.bZ  = state.bt | state.ag;
        state.bZ  = state.bx ^ state.bZ;
        state.bW  = state.bt ^ state.bW;
        state.bx  = state.bt & state.ag;
        state.bC  = ~state.e & state.bX;
        state.aH  = state.bC ^ state.aH;
        state.bx  = state.bC ^ state.bx;
        state.bC  = state.ag | state.bC;
        state.bC  = state.bt ^ state.bC;
        state.aZ  = state.bX ^ state.aZ;
        state.aZ  = state.ag | state.aZ;
        state.aZ  = state.av ^ state.aZ;
        state.aP  = state.L & ~state.aP;
        state.aP  = state.aK ^ state.aP;
        state.aw  = state.aP ^ state.aw;
        // c is folded into. With the next step, aw = c ^ (~c & A), which equals c | A. The
        // following block derives many O, y and G combinations from the new c.
        state.c   = state.aw ^ state.c;
        state.aw  = ~state.c & state.A;
        state.aw  = state.c ^ state.aw;
        state.aP  = ~state.O & state.c;
        state.aK  = state.c ^ state.O;
        state.av  = ~state.y & state.c;
        state.bX  = ~state.O & state.av;
        state.bs  = state.av ^ state.bs;
        state.bs  = ~state.bs & state.G;
        state.av  = ~state.k & state.c;
        state.bt  = state.O | state.c;
        state.bI  = state.y  & state.c;
        state.aL  = ~state.O & state.bI;
        state.bX  = state.bI ^ state.bX;
        state.bX  = state.bX | state.G;
        state.bt  = state.bI ^ state.bt;
        state.bt  = state.bt ^ state.G;
        state.bU  = ~state.bI & state.c;
        state.bh  = state.O | state.bU;
        state.bg  = ~state.G & state.bh;
        state.bh  = state.bh | state.G;
        state.aP  = state.bU ^ state.aP;
        state.bd  = ~state.G & state.bI;
        state.aA  = state.c & ~state.G;
        state.bk  = state.y & ~state.c;
        state.bl  = ~state.O & state.bk;
        state.bB  = ~state.O & state.bk;
        state.bB  = state.c ^ state.bB;
        state.bB  = state.G & state.bB;
        state.bB  = state.bU ^ state.bB;
        state.aR  = state.bk ^ state.aR;
        state.aR  = state.aR & ~state.G;
        state.bk  = state.y | state.c;
        state.bl  = state.bk ^ state.bl;
        state.aA  = state.bl ^ state.aA;
        state.bl  = state.O | state.bk;
        state.bl  = state.bI ^ state.bl;
        state.bl  = state.bl | state.G;
        state.bl  = state.bk ^ state.bl;
        state.bk  = state.O | state.bk;
        state.bs  = state.bk ^ state.bs;
        state.bd  = state.bk ^ state.bd;
        state.bk  = state.G | state.bk;
        state.bI  = ~state.O & state.c;
        state.ar  = state.bI & ~state.G;
        state.ar  = state.aK ^ state.ar;
        state.aK  = state.c ^ state.y;
        state.as  = state.O | state.aK;
        state.as  = state.G | state.as;
        state.bP  = state.O | state.aK;
        state.bP  = state.bP ^ state.c;
        state.as  = state.bP ^ state.as;
        state.n   = state.aK ^ state.n;
        state.bk  = state.n ^ state.bk;
        state.n   = state.aK & ~state.O;
        state.n   = state.G  & state.n;
        state.n   = state.n  ^ state.bI;
        state.ap  = state.aK ^ state.ap;
        state.aR  = state.ap ^ state.aR;
        state.aL  = state.aK ^ state.aL;
        state.bX  = state.aL ^ state.bX;
        state.aK  = state.O ^ state.aK;
        state.bg  = state.aK ^ state.bg;
        // bj is first written here and reads its entry value. The L-select pattern then feeds bA,
        // bK and finally the fold into I.
        state.bj  = state.bj & ~state.L;
        state.bj  = state.bD ^ state.bj;
        state.bA  = state.bj & ~state.bA;
        state.bA  = state.bK ^ state.bA;
        state.bK  = state.ah & state.bA;
        state.bK  = state.s  ^ state.bK;
        state.I   = state.bK ^ state.I;
        state.aZ  = state.I | state.aZ;
        state.aZ  = state.aH ^ state.aZ;
        state.bC  = state.bC & ~state.I;
        state.bC  = state.bx ^ state.bC;
        state.bC  = state.Y & ~state.bC;
        state.bx  = state.A & state.I;
        state.aH  = state.bx & ~state.k;
        state.bK  = state.I | state.c;
        state.bj  = state.bK | state.k;
        state.bD  = state.bK & ~state.c;
        state.aK  = state.A & ~state.bD;
        state.aL  = state.A & ~state.bD;
        state.bD  = state.A & ~state.bD;
        state.bD  = state.c ^ state.bD;
        state.bD  = state.bD & ~state.k;
        state.ap  = state.A & ~state.bK;
        state.ap  = state.k | state.ap;
        state.bI  = state.c & state.I;
        state.aL  = state.bI ^ state.aL;
        state.bP  = state.aL & ~state.k;
        state.cb  = state.c & ~state.bI;
        state.at  = state.A & state.bI;
        state.at  = state.bI ^ state.at;
        state.bj  = state.at ^ state.bj;
        state.bW  = state.bW & ~state.I;
        state.bW  = state.aD ^ state.bW;
        state.bW  = state.Y & ~state.bW;
        state.bW  = state.aZ ^ state.bW;
        // V is folded into. Earlier steps such as the V | bq and ~V & bI masks used the entry
        // value, while the N block below uses this new V.
        state.V   = state.bW ^ state.V;
        state.bW  = state.V & state.an;
        state.aX  = ~state.I & state.aX;
        state.aX  = state.bH ^ state.aX;
        state.aX  = state.Y & ~state.aX;
        state.bH  = ~state.c & state.I;
        state.aZ  = state.A & state.bH;
        state.aZ  = state.bI ^ state.aZ;
        state.aH  = state.aZ ^ state.aH;
        state.aH  = state.aI & state.aH;
        state.aH  = state.bj ^ state.aH;
        state.aH  = ~state.bb & state.aH;
        state.aZ  = state.aI & state.aZ;
        state.bj  = state.A & state.bH;
        state.bj  = state.bK ^ state.bj;
        state.bj  = state.bj | state.k;
        state.bj  = state.aw ^ state.bj;
        state.bj  = state.aI & ~state.bj;
        state.aS  = state.I  | state.aS;
        state.aS  = state.bq ^ state.aS;
        state.aX  = state.aS ^ state.aX;
        // v is folded into, and its XOR with f is used at once to mask D both ways, into aS and
        // aX.
        state.v   = state.aX ^ state.v;
        state.aX  = state.f ^ state.v;
        state.aS  = ~state.aX & state.D;
        state.aX  = state.D & ~state.aX;
        state.bq  = ~state.f & state.v;
        state.bq  = state.f ^ state.bq;
        state.aw  = ~state.I & state.A;
        state.aw  = state.bI ^ state.aw;
        state.bP  = state.aw ^ state.bP;
        state.bP  = state.aI & ~state.bP;
        state.aw  = ~state.I & state.A;
        state.aw  = state.c ^ state.aw;
        state.aw  = ~state.k & state.aw;
        state.aw  = state.aL ^ state.aw;
        state.aw  = state.aI & state.aw;
        state.aL  = ~state.I & state.c;
        state.bI  = state.A & state.aL;
        state.bI  = state.bI ^ state.I;
        state.bI  = state.bI | state.k;
        state.bK  = state.aL ^ state.A;
        state.aD  = state.k & state.bK;
        state.aD  = state.bx ^ state.aD;
        state.aD  = state.aI & state.aD;
        state.bx  = state.bK & ~state.k;
        state.av  = state.bK ^ state.av;
        state.aw  = state.av ^ state.aw;
        state.aw  = state.aw & ~state.bb;
        state.aL  = state.A & state.aL;
        state.bI  = state.aL ^ state.bI;
        state.bI  = state.aI & state.bI;
        state.aL  = state.I ^ state.c;
        state.av  = state.A & ~state.aL;
        state.av  = state.bH ^ state.av;
        state.av  = state.k & state.av;
        state.av  = state.at ^ state.av;
        state.av  = state.aI & ~state.av;
        state.bx  = state.aL ^ state.bx;
        state.aD  = state.bx ^ state.aD;
        state.aD  = state.aD | state.bb;
        state.bx  = state.aL ^ state.k;
        state.bP  = state.bx ^ state.bP;
        state.aw  = state.bP ^ state.aw;
        // N is folded into. All the uses of N in the top part of the method saw its entry value,
        // and the block from here on sees the new one.
        state.N   = state.aw ^ state.N;
        state.aw  = state.N | state.F;
        state.aw  = ~state.V & state.aw;
        state.bP  = state.F & ~state.N;
        state.bW  = state.bP ^ state.bW;
        state.bW  = state.al & ~state.bW;
        state.bP  = state.N | state.F;
        state.bP  = state.an ^ state.bP;
        state.bx  = state.bP & state.V;
        state.bP  = state.bP & state.V;
        state.at  = state.N | state.F;
        state.at  = state.bV ^ state.at;
        state.bH  = state.V & ~state.at;
        state.bG  = state.N | state.bG;
        state.bG  = state.F ^ state.bG;
        state.by  = ~state.N & state.aj;
        state.by  = state.aj ^ state.by;
        state.ce  = state.by & ~state.F;
        state.aQ  = state.by & ~state.x;
        state.aq  = ~state.N & state.an;
        state.aq  = state.aT ^ state.aq;
        state.bP  = state.aq ^ state.bP;
        state.bP  = state.al & ~state.bP;
        // With the next step, aq = (N | aj) ^ aj, which is N & ~aj. Then ay and aq both hold that
        // value masked by F.
        state.aq  = state.N | state.aj;
        state.aq  = state.aj ^ state.aq;
        state.ay  = state.aq & state.F;
        state.aq  = state.aq & state.F;
        state.am  = state.N | state.bL;
        state.aC  = state.V | state.am;
        state.aC  = state.at ^ state.aC;
        state.bW  = state.aC ^ state.bW;
        state.bx  = state.am ^ state.bx;
        state.bx  = state.al & ~state.bx;
        state.bL  = state.N | state.bL;
        state.bL  = state.an ^ state.bL;
        state.bH  = state.bL ^ state.bH;
        state.am  = ~state.N & state.F;
        state.am  = state.bM ^ state.am;
        state.am  = state.am & ~state.V;
        state.am  = state.bL ^ state.am;
        state.am  = state.al & state.am;
        state.aC  = ~state.N & state.az;
        state.aC  = state.ad ^ state.aC;
        state.aw  = state.aC ^ state.aw;
        state.bP  = state.aw ^ state.bP;
        state.aw  = ~state.N & state.az;
        state.at  = state.N | state.aj;
        state.at  = ~state.at & state.F;
        state.at  = state.x | state.at;
        state.bu  = state.N | state.an;
        state.ae  = state.N | state.aT;
        state.ae  = state.bV ^ state.ae;
        state.ae  = ~state.ae & state.V;
        state.ae  = state.bu ^ state.ae;
        state.am  = state.ae ^ state.am;
        state.an  = state.an ^ state.N;
        state.an  = state.an & state.V;
        // With the next step, ae = (N | aT) ^ aT, which is N & ~aT. For N = 1100 and aT = 1010 it
        // gives 0100.
        state.ae  = state.N | state.aT;
        state.ae  = state.aT ^ state.ae;
        state.an  = state.ae ^ state.an;
        state.an  = state.al & state.an;
        state.bu  = ~state.V & state.ae;
        state.bu  = state.bL ^ state.bu;
        state.bx  = state.bu ^ state.bx;
        state.az  = ~state.N & state.az;
        state.az  = state.bV ^ state.az;
        state.bV  = ~state.az & state.V;
        state.bV  = state.bG ^ state.bV;
        state.bG  = state.N | state.ad;
        state.bG  = ~state.bG & state.V;
        state.bG  = state.aC ^ state.bG;
        state.an  = state.bG ^ state.an;
        state.bG  = state.N | state.aj;
        state.aC  = ~state.N & state.V;
        state.aC  = state.aw ^ state.aC;
        state.aC  = ~state.aC & state.al;
        state.aC  = state.bV ^ state.aC;
        state.bV  = state.aj ^ state.N;
        state.ce  = state.bV ^ state.ce;
        state.ce  = state.x | state.ce;
        state.aT  = state.aT ^ state.N;
        state.aT  = state.aT & state.V;
        state.aT  = state.ae ^ state.aT;
        state.aT  = ~state.aT & state.al;
        state.aT  = state.bH ^ state.aT;
        state.bH  = state.bM ^ state.N;
        state.bH  = ~state.bH & state.V;
        state.bH  = state.az ^ state.bH;
        state.bH  = state.al & state.bH;
        state.bM  = ~state.N & state.bM;
        state.bM  = state.F ^ state.bM;
        state.bM  = ~state.bM & state.V;
        state.bH  = state.bM ^ state.bH;
        state.bM  = ~state.N & state.aj;
        state.bM  = state.F | state.bM;
        state.bM  = state.bV ^ state.bM;
        state.bM  = state.x | state.bM;
        state.aK  = state.aL ^ state.aK;
        state.ap  = state.aK ^ state.ap;
        state.bj  = state.ap ^ state.bj;
        state.ap  = state.k & state.aL;
        state.ap  = state.bK ^ state.ap;
        state.bI  = state.ap ^ state.bI;
        state.aD  = state.bI ^ state.aD;
        // R is folded into. The block below masks f, bF, bi, bz and bo with ~R or R |, using br
        // and J as selectors, and it folds into U, g and u.
        state.R   = state.aD ^ state.R;
        state.aD  = ~state.R & state.bF;
        state.bI  = ~state.R & state.bF;
        state.bI  = state.cd ^ state.bI;
        state.ap  = state.bI & state.br;
        state.bK  = ~state.R & state.bi;
        state.bK  = state.bK & state.br;
        state.aK  = ~state.R & state.bz;
        state.aK  = state.ci ^ state.aK;
        state.aK  = ~state.aK & state.J;
        // With the next step, az = (f | R) ^ Z, which is then masked by br.
        state.az  = state.f | state.R;
        state.az  = state.Z ^ state.az;
        state.az  = state.az & state.br;
        state.ae  = ~state.R & state.f;
        state.ae  = state.Z ^ state.ae;
        state.aw  = ~state.R & state.f;
        state.aw  = state.bF ^ state.aw;
        state.aw  = state.br & state.aw;
        state.bu  = ~state.R & state.f;
        state.bu  = state.cd ^ state.bu;
        state.aw  = state.bu ^ state.aw;
        state.aw  = ~state.aw & state.J;
        state.bu  = state.R | state.bi;
        state.bL  = ~state.bu & state.br;
        state.ba  = state.bz ^ state.R;
        state.bK  = state.ba ^ state.bK;
        state.ba  = ~state.R & state.bF;
        state.ba  = state.f ^ state.ba;
        state.ba  = state.ba | state.br;
        state.ba  = state.ae ^ state.ba;
        state.bJ  = state.bo ^ state.R;
        state.bJ  = state.br & state.bJ;
        state.bJ  = state.aD ^ state.bJ;
        state.bJ  = ~state.bJ & state.J;
        state.bJ  = state.ba ^ state.bJ;
        state.ba  = state.R | state.bo;
        state.ba  = state.br & state.ba;
        state.ba  = state.bI ^ state.ba;
        state.aK  = state.ba ^ state.aK;
        state.ba  = ~state.R & state.f;
        state.ba  = state.bo ^ state.ba;
        state.ba  = ~state.ba & state.br;
        state.bz  = ~state.R & state.bz;
        state.bz  = state.bF ^ state.bz;
        state.bF  = state.R | state.f;
        state.bF  = state.bi ^ state.bF;
        state.bF  = state.bF | state.br;
        state.bF  = state.bu ^ state.bF;
        state.bF  = state.J & state.bF;
        state.bF  = state.bK ^ state.bF;
        state.bF  = ~state.bF & state.B;
        state.cd  = state.R | state.cd;
        state.cd  = state.bi ^ state.cd;
        state.ap  = state.cd ^ state.ap;
        state.cd  = state.R ^ state.ci;
        state.bK  = state.cd & state.br;
        state.bK  = state.bK ^ state.ae;
        state.ae  = state.cd ^ state.br;
        state.aw  = state.ae ^ state.aw;
        state.bF  = state.aw ^ state.bF;
        state.bF  = state.bF ^ state.aI;
        state.cd  = ~state.cd & state.br;
        state.cd  = state.cd ^ state.bz;
        state.cd  = state.J & state.cd;
        state.cd  = state.cd ^ state.ci;
        state.cd  = ~state.cd & state.B;
        // With the next step, ci = f ^ (~R & f), which is f & R. For f = 1100 and R = 1010, ~R & f
        // = 0100, and XOR with f gives 1000.
        state.ci  = ~state.R & state.f;
        state.ci  = state.f ^ state.ci;
        state.ba  = state.ba ^ state.ci;
        state.ba  = ~state.ba & state.J;
        state.ba  = state.ba ^ state.ap;
        state.cd  = state.ba ^ state.cd;
        state.U   = state.cd ^ state.U;
        state.cd  = state.R | state.Z;
        state.cd  = state.bi ^ state.cd;
        state.az  = state.az ^ state.cd;
        state.az  = ~state.az & state.J;
        state.az  = state.az ^ state.bK;
        state.az  = state.az & state.B;
        state.az  = state.bJ ^ state.az;
        // g is folded into here. All the masks with g earlier in the method, in the ai and aa
        // blocks, used its entry value.
        state.g   = state.az ^ state.g;
        state.az  = state.R | state.f;
        state.bL  = state.az ^ state.bL;
        state.bo  = ~state.R & state.bo;
        state.bo  = state.J & state.bo;
        state.bo  = state.bL ^ state.bo;
        state.bo  = state.B & state.bo;
        state.bo  = state.aK ^ state.bo;
        state.u   = state.bo ^ state.u;
        state.aL  = state.A & state.aL;
        state.aL  = state.cb ^ state.aL;
        state.aZ  = state.aL ^ state.aZ;
        state.aZ  = state.bb | state.aZ;
        state.aZ  = state.bj ^ state.aZ;
        // T is folded into. The final steps use it with D and ab.
        state.T   = state.aZ ^ state.T;
        // These last writes leave aZ = T | D, bj = (ab | aZ) ^ D, aL = ab & ~T and cb = ~ab & T in
        // the object. With ab = 1100 and T = 1010, aL = 0100 and cb = 0010. Nothing later in this
        // method reads them, so the next call starts from them.
        state.aZ  = state.T | state.D;
        state.bj  = state.ab | state.aZ;
        state.bj  = state.D ^ state.bj;
        state.aL  = state.ab | state.T;
        state.aL  = state.T ^ state.aL;
        state.cb  = ~state.ab & state.T;
    }
}
