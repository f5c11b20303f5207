/*
 * Advances a shared bit-sliced boolean circuit by one step. `transform` rewrites dozens of fields of a
 * `zzbn` object using only AND, AND-NOT, OR, XOR and NOT, so each bit position of every field is
 * worked out on its own, as a separate copy of the same circuit. The constructors only store a
 * reference to the caller's `zzbn`, so anything else holding that object sees the new values after
 * `transform` returns. Inside `transform`, many fields act as scratch registers that are overwritten and
 * reused. Others are updated by XORing a freshly computed term into their previous value, so the
 * exact order of statements determines the result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbn;

/**
 * Keeps no data of its own besides the state reference, so two instances built on the same `zzbn`
 * object drive one and the same circuit, and each call of either one sees the other's writes.
 */
final public class BitsliceMixer implements BlockTransform {
	/**
	 * Fixed when the instance is built and never replaced; the object behind it is changed in
	 * place by every `transform` call.
	 */
	private final zzbn state;

	/**
	 * Stores the given reference as is, with no copy and no check; a null here only shows up as a
	 * NullPointerException at the first field access in `transform`.
	 */
	private BitsliceMixer(zzbn theState) {
		state = theState;
	}

	/**
	 * Delegates to the private constructor, so `initialState` is stored in exactly the same way,
	 * by reference.
	 */
	public BitsliceMixer(zzbn initialState, TransformOptions opt) {
		this(initialState);
	}

	/**
	 * Evaluates the circuit once against the stored state. Every statement is a single bitwise
	 * step, so bit i of any result depends only on bit i of its operands; there are no shifts,
	 * carries or arithmetic, and hence no overflow. Statement order must be kept: names such as
	 * `bo`, `au`, `bD`, `bZ` and `W` are written many times, and each read sees the nearest write
	 * above it.
	 */
	@Override
	final public void transform(byte[] input, byte[] output) {
		// `state1` and `this.state` name the same object, so the write made through `state1` just
		// below is the field the next statement reads through `this.state`.
		zzbn state1 = this.state;
		// Worked bits: with `D` = 1100 and `T` = 1010, `D & ~T` gives 0100; `bo` holds this only
		// until it is XORed into `bT`, and then it is replaced.
		state1.bo = state1.D & ~state1.T;
		this.state.bT = this.state.bo ^ this.state.bT;
		// `bo` is reused for `aZ ^ (ab | T)`. This group reads `aZ` before `aZ` is rewritten much
		// later from `L`, so moving these steps below that rewrite would change every term they
		// produce.
		this.state.bo = this.state.ab | this.state.T;
		this.state.bo = this.state.aZ ^ this.state.bo;
		// `aK`, `bL`, `az`, `bJ`, `bK`, `cd`, `bi`, `ba`, `ap`, `ci` and `bz` depend only on `D`,
		// `T`, `ab` and `aZ`. They are kept aside until `L` has been updated, and `L` then masks
		// each of them.
		this.state.aK = this.state.T ^ this.state.D;
		this.state.bL = this.state.aK ^ this.state.ab;
		this.state.az = this.state.aK & ~this.state.ab;
		this.state.bJ = this.state.T & this.state.D;
		// Together with the next step this yields `bJ & ab`: with `bJ` = 1100 and `ab` = 1010, `bJ
		// & ~ab` = 0100, and 1100 ^ 0100 = 1000.
		this.state.bK = this.state.bJ & ~this.state.ab;
		this.state.bK = this.state.bJ ^ this.state.bK;
		// `cd` and `bi` both start as `ab | bJ`. `cd` then takes an XOR with `aZ` while `bi` keeps
		// the plain OR, and the two are combined with `L` separately later.
		this.state.cd = this.state.ab | this.state.bJ;
		this.state.cd = this.state.aZ ^ this.state.cd;
		this.state.bi = this.state.ab | this.state.bJ;
		this.state.ba = this.state.D & ~this.state.bJ;
		this.state.ap = this.state.ab | this.state.ba;
		this.state.ap = this.state.aZ ^ this.state.ap;
		// `ci` and `bz` both start from `bJ & ~ab` but are XORed with `T` and `D` respectively,
		// giving two distinct terms from one mask.
		this.state.ci = this.state.bJ & ~this.state.ab;
		this.state.ci = this.state.T ^ this.state.ci;
		this.state.bz = this.state.bJ & ~this.state.ab;
		this.state.bz = this.state.D ^ this.state.bz;
		// `aE`, `au`, `bn`, `bc` and many later fields are read before this call writes them, so
		// values left by earlier activity on the state feed in; nothing is reset at the start of
		// `transform`.
		this.state.aE = this.state.aE & ~this.state.I;
		this.state.aE = this.state.aV ^ this.state.aE;
		this.state.au = this.state.I | this.state.au;
		this.state.au = this.state.aW ^ this.state.au;
		this.state.au = this.state.Y & ~this.state.au;
		this.state.au = this.state.aE ^ this.state.au;
		// `h` takes its first XOR update: h_new = h_old ^ `aE` ^ (`Y` & ~(`aW` ^ (`I` | au_old))),
		// where `aE` is already the refreshed `aV` ^ (aE_old & ~`I`).
		this.state.h = this.state.au ^ this.state.h;
		// `au` is recycled here. The next steps ripple one term through `bD`, `av` and `aH` into
		// `z`, so z_new = z_old ^ aH_old ^ av_old ^ bD_old ^ `c` ^ (`A` & `I`). The partial sums
		// left in `bD`, `av` and `aH` are overwritten right after.
		this.state.au = this.state.A & this.state.I;
		this.state.au = this.state.c ^ this.state.au;
		this.state.bD = this.state.au ^ this.state.bD;
		this.state.av = this.state.bD ^ this.state.av;
		this.state.aH = this.state.av ^ this.state.aH;
		this.state.z = this.state.aH ^ this.state.z;
		this.state.aH = this.state.r & ~this.state.z;
		this.state.av = this.state.z | this.state.r;
		// The OR followed by XOR with `r` leaves `z & ~r`: with `z` = 1100 and `r` = 1010, 1110 ^
		// 1010 = 0100. The result is then masked by `H` and by `~j`.
		this.state.bD = this.state.z | this.state.r;
		this.state.bD = this.state.r ^ this.state.bD;
		this.state.bD = this.state.H & ~this.state.bD;
		this.state.bD = this.state.bD & ~this.state.j;
		// `bc` ORs the new `z` into its previous value; it is only finished later, when `bZ` is
		// XORed in ahead of the update to `a`.
		this.state.bc = this.state.z | this.state.bc;
		// These four steps fold bC_old ^ bZ_old ^ (bn_old & ~`I`) into `af`. Right after that,
		// `bC` is recycled as `af & P`, so any use of the old `bC` has to come before this point.
		this.state.bn = this.state.bn & ~this.state.I;
		this.state.bn = this.state.bZ ^ this.state.bn;
		this.state.bC = this.state.bn ^ this.state.bC;
		this.state.af = this.state.bC ^ this.state.af;
		// From here until `K` is updated, the working inputs are `af`, `P`, `H`, `d`, `z` and `X`.
		// The block produces four XOR updates, to `bb`, `a`, `o` and `K`, in that order, and uses
		// `bu`, `au`, `bZ` and `aD` repeatedly as scratch.
		this.state.bC = this.state.af & this.state.P;
		this.state.bR = this.state.bC ^ this.state.bR;
		// Gives `bR` = `af` ^ ((`bC` ^ bR_old) | `d`), with `bC` already equal to `af & P`.
		this.state.bR = this.state.bR | this.state.d;
		this.state.bR = this.state.af ^ this.state.bR;
		this.state.bn = this.state.H & this.state.bC;
		this.state.bn = this.state.bC ^ this.state.bn;
		this.state.aY = this.state.bn ^ this.state.aY;
		this.state.aY = this.state.z | this.state.aY;
		this.state.bn = this.state.P & ~this.state.bC;
		// `bZ` and `au` both begin as `H & ~bn`. `bZ` is kept for a later XOR with `ao`, while
		// `au` is narrowed at once to `d & ~(H & ~bn)`.
		this.state.bZ = this.state.H & ~this.state.bn;
		this.state.au = this.state.H & ~this.state.bn;
		this.state.au = this.state.d & ~this.state.au;
		this.state.aE = this.state.bn ^ this.state.H;
		this.state.aW = this.state.P & ~this.state.af;
		this.state.aW = this.state.H & this.state.aW;
		this.state.aV = this.state.d & ~this.state.aW;
		this.state.bp = this.state.af ^ this.state.bp;
		this.state.aw = this.state.bp | this.state.d;
		this.state.aw = this.state.z | this.state.aw;
		this.state.aw = this.state.bp ^ this.state.aw;
		this.state.aw = this.state.X | this.state.aw;
		this.state.bp = this.state.H & this.state.af;
		this.state.ae = this.state.bp & ~this.state.d;
		this.state.bu = this.state.af & ~this.state.P;
		this.state.bY = this.state.bu ^ this.state.bY;
		this.state.bu = this.state.d & this.state.bY;
		this.state.bu = this.state.z | this.state.bu;
		this.state.bI = this.state.af | this.state.P;
		this.state.ao = this.state.bI ^ this.state.ao;
		this.state.au = this.state.ao ^ this.state.au;
		// `aY` must hold this `au` term before `aD` reads it, because the final step of the `aD`
		// chain XORs `aY` in.
		this.state.aY = this.state.au ^ this.state.aY;
		this.state.aV = this.state.bI ^ this.state.aV;
		this.state.aV = this.state.aV & ~this.state.z;
		this.state.au = this.state.d & ~this.state.af;
		this.state.ao = this.state.af ^ this.state.P;
		// `aD` is built in eight steps to `aY` ^ (`X` | (`ae` ^ ((`bp` ^ (`d` & ~(`bn` ^ (`H` &
		// `ao`)))) & ~`z`))), and the result is XORed into `bb`.
		this.state.aD = this.state.H & this.state.ao;
		this.state.aD = this.state.bn ^ this.state.aD;
		this.state.aD = this.state.d & ~this.state.aD;
		this.state.aD = this.state.bp ^ this.state.aD;
		this.state.aD = this.state.aD & ~this.state.z;
		this.state.aD = this.state.ae ^ this.state.aD;
		this.state.aD = this.state.X | this.state.aD;
		this.state.aD = this.state.aY ^ this.state.aD;
		this.state.bb = this.state.aD ^ this.state.bb;
		// Together with the next step, `bN` becomes bN_old ^ `ao` ^ `d`, with `ao` equal to `af ^
		// P` at this point.
		this.state.bN = this.state.ao ^ this.state.bN;
		this.state.bN = this.state.bN ^ this.state.d;
		this.state.bZ = this.state.ao ^ this.state.bZ;
		this.state.bZ = this.state.bZ & ~this.state.d;
		this.state.bZ = this.state.aE ^ this.state.bZ;
		this.state.bc = this.state.bZ ^ this.state.bc;
		this.state.bZ = this.state.d & this.state.ao;
		this.state.bZ = this.state.aE ^ this.state.bZ;
		this.state.aV = this.state.bZ ^ this.state.aV;
		this.state.bZ = this.state.H & this.state.ao;
		this.state.bZ = this.state.bC ^ this.state.bZ;
		this.state.bZ = this.state.bZ | this.state.d;
		this.state.bZ = this.state.bY ^ this.state.bZ;
		this.state.bu = this.state.bZ ^ this.state.bu;
		this.state.bu = this.state.bu & ~this.state.X;
		this.state.bu = this.state.bc ^ this.state.bu;
		// `a` changes here. The new `a` is read later by `bX`, `bs`, `bg`, `cb` and several OR
		// masks, so those steps rely on this update having happened first.
		this.state.a = this.state.bu ^ this.state.a;
		this.state.bu = this.state.H & ~this.state.ao;
		this.state.bu = this.state.bI ^ this.state.bu;
		this.state.bu = this.state.bu | this.state.d;
		this.state.bu = this.state.aW ^ this.state.bu;
		this.state.bu = this.state.bu & ~this.state.z;
		this.state.bu = this.state.bN ^ this.state.bu;
		this.state.aw = this.state.bu ^ this.state.aw;
		this.state.o = this.state.aw ^ this.state.o;
		this.state.bO = this.state.ao ^ this.state.bO;
		this.state.au = this.state.bO ^ this.state.au;
		this.state.au = this.state.z | this.state.au;
		this.state.au = this.state.bR ^ this.state.au;
		this.state.au = this.state.au | this.state.X;
		// `au` is finished as `aV` ^ (`X` | (`bR` ^ (`z` | (`bO` ^ au_old)))) and folded into `K`.
		// The step after reads the new `K`, not the old one.
		this.state.au = this.state.aV ^ this.state.au;
		this.state.K = this.state.au ^ this.state.K;
		this.state.au = this.state.g | this.state.K;
		// Refreshes `ah` to `s` ^ (`bA` | ah_old) and XORs it into `W`. The new `W` then gates
		// `as`, `bU`, `bB`, `aP`, `bd`, `bh` and `bl` as a mask, until `W` is rewritten far below.
		this.state.ah = this.state.bA | this.state.ah;
		this.state.ah = this.state.s ^ this.state.ah;
		this.state.W = this.state.ah ^ this.state.W;
		this.state.as = this.state.as & this.state.W;
		this.state.as = this.state.bt ^ this.state.as;
		this.state.bU = this.state.W & ~this.state.bU;
		this.state.bU = this.state.bs ^ this.state.bU;
		this.state.bU = this.state.bU & ~this.state.aI;
		this.state.bB = this.state.W & ~this.state.bB;
		this.state.bB = this.state.bX ^ this.state.bB;
		this.state.aP = this.state.W & ~this.state.aP;
		this.state.aP = this.state.bk ^ this.state.aP;
		this.state.aP = this.state.aI | this.state.aP;
		this.state.aP = this.state.as ^ this.state.aP;
		// `L` changes here and is used straight away to mask the terms prepared from `D`, `T`,
		// `ab` and `aZ` at the top. `aZ` itself is overwritten only after those terms have been
		// read.
		this.state.L = this.state.aP ^ this.state.L;
		this.state.aP = this.state.L | this.state.aZ;
		this.state.aP = this.state.cb ^ this.state.aP;
		this.state.aP = this.state.h & ~this.state.aP;
		this.state.bL = this.state.bL ^ this.state.L;
		this.state.cb = this.state.L & ~this.state.bQ;
		this.state.cb = this.state.bK ^ this.state.cb;
		this.state.as = this.state.cb & this.state.h;
		this.state.as = this.state.cb ^ this.state.as;
		this.state.as = this.state.aj & ~this.state.as;
		this.state.bi = this.state.L | this.state.bi;
		this.state.bi = this.state.az ^ this.state.bi;
		this.state.bi = this.state.h & this.state.bi;
		this.state.cd = this.state.cd & ~this.state.L;
		this.state.cd = this.state.aL ^ this.state.cd;
		this.state.cd = this.state.h & ~this.state.cd;
		this.state.bo = this.state.L & ~this.state.bo;
		this.state.bo = this.state.bQ ^ this.state.bo;
		this.state.cd = this.state.bo ^ this.state.cd;
		this.state.cc = this.state.cc & ~this.state.L;
		this.state.cc = this.state.ab ^ this.state.cc;
		this.state.aP = this.state.cc ^ this.state.aP;
		this.state.aP = this.state.aj & this.state.aP;
		this.state.bK = this.state.bK & ~this.state.L;
		this.state.bK = this.state.bJ ^ this.state.bK;
		this.state.bK = this.state.h & ~this.state.bK;
		this.state.bK = this.state.bL ^ this.state.bK;
		this.state.aP = this.state.bK ^ this.state.aP;
		// `c` takes the XOR of the `aP` chain, which combines the masks `h` and `aj` with terms
		// built from the new `L`.
		this.state.c = this.state.aP ^ this.state.c;
		// `aP`, `bK` and `cc` each start from `bF | c`, and `bo` from that OR XOR `bF`, which is
		// `c & ~bF`. Separate copies are needed because each is later combined with a different
		// term.
		this.state.aP = this.state.bF | this.state.c;
		this.state.bK = this.state.bF | this.state.c;
		this.state.bL = this.state.bF & ~this.state.c;
		this.state.cc = this.state.bF | this.state.c;
		this.state.bo = this.state.c | this.state.bF;
		this.state.bo = this.state.bF ^ this.state.bo;
		this.state.aZ = this.state.L | this.state.aZ;
		this.state.aZ = this.state.bT ^ this.state.aZ;
		this.state.ap = this.state.L | this.state.ap;
		this.state.ap = this.state.bQ ^ this.state.ap;
		this.state.bi = this.state.ap ^ this.state.bi;
		this.state.ap = this.state.v & ~this.state.L;
		this.state.bQ = this.state.bQ & ~this.state.L;
		this.state.bQ = this.state.ci ^ this.state.bQ;
		// Starts a block over `L`, `f`, `v`, `D`, `aG` and `br`. `ci`, `cb`, `bk` and `aL` are
		// overwritten inside the block, so each read refers to the assignment nearest above it.
		this.state.ci = this.state.L | this.state.f;
		// `bT` and `aL` both take `v & ci` here; `bT` is then folded with `ci & ~f`, while `aL`
		// first absorbs `bk`.
		this.state.bT = this.state.v & this.state.ci;
		this.state.aL = this.state.v & this.state.ci;
		this.state.ci = this.state.ci & ~this.state.f;
		this.state.bT = this.state.ci ^ this.state.bT;
		this.state.bT = this.state.D & ~this.state.bT;
		this.state.ci = this.state.v & ~this.state.L;
		this.state.cb = this.state.v & this.state.L;
		this.state.bk = this.state.f & ~this.state.L;
		this.state.aL = this.state.bk ^ this.state.aL;
		this.state.aX = this.state.aL ^ this.state.aX;
		this.state.aX = this.state.aG & this.state.aX;
		this.state.bk = this.state.v & this.state.bk;
		this.state.bk = this.state.f ^ this.state.bk;
		this.state.aL = this.state.L & this.state.f;
		this.state.cb = this.state.aL ^ this.state.cb;
		this.state.cb = this.state.D & ~this.state.cb;
		this.state.cb = this.state.bk ^ this.state.cb;
		this.state.bX = this.state.v & this.state.aL;
		this.state.bX = this.state.D & ~this.state.bX;
		this.state.bX = this.state.bq ^ this.state.bX;
		this.state.aX = this.state.bX ^ this.state.aX;
		// `bX` reads `aX` before the next step narrows `aX` to `br & aX`; swapping these two steps
		// would change `bX`.
		this.state.bX = this.state.aX | this.state.br;
		this.state.aX = this.state.br & this.state.aX;
		this.state.bq = this.state.v & ~this.state.aL;
		this.state.bq = this.state.D & ~this.state.bq;
		this.state.bs = this.state.v & ~this.state.aL;
		this.state.bs = this.state.L ^ this.state.bs;
		this.state.aS = this.state.bs ^ this.state.aS;
		this.state.aS = this.state.aG & ~this.state.aS;
		this.state.ci = this.state.aL ^ this.state.ci;
		this.state.bs = this.state.D & this.state.ci;
		this.state.bs = this.state.bk ^ this.state.bs;
		this.state.bs = this.state.aG & ~this.state.bs;
		this.state.ci = this.state.D & this.state.ci;
		this.state.aL = this.state.f & ~this.state.aL;
		this.state.ap = this.state.aL ^ this.state.ap;
		this.state.ci = this.state.ap ^ this.state.ci;
		this.state.ci = this.state.aG & ~this.state.ci;
		this.state.ci = this.state.cb ^ this.state.ci;
		this.state.aL = this.state.v & ~this.state.aL;
		this.state.aL = this.state.L ^ this.state.aL;
		this.state.bT = this.state.aL ^ this.state.bT;
		this.state.aS = this.state.bT ^ this.state.aS;
		this.state.bT = this.state.aS | this.state.br;
		this.state.bT = this.state.ci ^ this.state.bT;
		// `bT` absorbs `W` and becomes the mask used repeatedly in the `y` block further down,
		// starting with `cc = bT & ~cc`.
		this.state.bT = this.state.bT ^ this.state.W;
		this.state.cc = this.state.bT & ~this.state.cc;
		this.state.aS = this.state.br & this.state.aS;
		this.state.aS = this.state.ci ^ this.state.aS;
		// `I` is updated here, and the next step reads the new `I`. Both `aa` and `ak` are
		// finished a few steps later, from `bs`, `aX` and `bX`.
		this.state.I = this.state.aS ^ this.state.I;
		this.state.aS = this.state.bo & ~this.state.I;
		this.state.bq = this.state.aL ^ this.state.bq;
		this.state.bs = this.state.bq ^ this.state.bs;
		this.state.aX = this.state.bs ^ this.state.aX;
		this.state.aa = this.state.aX ^ this.state.aa;
		this.state.bX = this.state.bs ^ this.state.bX;
		this.state.ak = this.state.bX ^ this.state.ak;
		this.state.bX = this.state.ak & ~this.state.a;
		this.state.bX = this.state.a ^ this.state.bX;
		this.state.bs = this.state.ak & this.state.a;
		this.state.aK = this.state.L | this.state.aK;
		this.state.aK = this.state.bz ^ this.state.aK;
		this.state.aK = this.state.h & ~this.state.aK;
		this.state.aK = this.state.bQ ^ this.state.aK;
		this.state.as = this.state.aK ^ this.state.as;
		// `w` and then `e` take XOR updates. Both are built from masks of `h` and `aj` over the
		// terms prepared at the top, now combined with the new `L`.
		this.state.w = this.state.as ^ this.state.w;
		this.state.aU = this.state.L | this.state.aU;
		this.state.aU = this.state.az ^ this.state.aU;
		this.state.aU = this.state.h & ~this.state.aU;
		this.state.aU = this.state.ba ^ this.state.aU;
		this.state.aU = this.state.aj & ~this.state.aU;
		this.state.aU = this.state.bi ^ this.state.aU;
		this.state.e = this.state.aU ^ this.state.e;
		// Derives the combinations of `e` and `u`. With `e` = 1100 and `u` = 1010: `aU` = 1000,
		// `bi` = 0010, `ba` = 0100, `bQ` = 0110, `bz` = 1110, and `aX` = `bz` & ~`u` = 0100, the
		// same as `ba`.
		this.state.aU = this.state.e & this.state.u;
		this.state.bi = this.state.u & ~this.state.aU;
		this.state.ba = this.state.e & ~this.state.u;
		this.state.az = this.state.ba & ~this.state.K;
		this.state.as = this.state.u & ~this.state.e;
		this.state.aK = this.state.K & this.state.as;
		this.state.bQ = this.state.e ^ this.state.u;
		this.state.bz = this.state.u | this.state.e;
		this.state.aX = this.state.bz & ~this.state.u;
		this.state.bJ = this.state.L | this.state.bJ;
		this.state.bJ = this.state.bj ^ this.state.bJ;
		this.state.bJ = this.state.bJ & this.state.h;
		this.state.bJ = this.state.aZ ^ this.state.bJ;
		this.state.bJ = this.state.bJ & this.state.aj;
		this.state.bJ = this.state.cd ^ this.state.bJ;
		// `q` is updated with a term masked by `h` and `aj`. Next, `W` gates `bd` and `bh`, which
		// lead to the first update of `p`.
		this.state.q = this.state.bJ ^ this.state.q;
		this.state.bd = this.state.W & ~this.state.bd;
		this.state.bd = this.state.n ^ this.state.bd;
		this.state.bd = this.state.aI | this.state.bd;
		this.state.bh = this.state.W & this.state.bh;
		this.state.bh = this.state.bg ^ this.state.bh;
		this.state.bU = this.state.bh ^ this.state.bU;
		this.state.p = this.state.bU ^ this.state.p;
		// `bU` is reused as `p ^ N`, read right after through `F` for the update of `at`.
		this.state.bU = this.state.p ^ this.state.N;
		this.state.bh = this.state.bU & this.state.F;
		this.state.bh = this.state.bV ^ this.state.bh;
		this.state.at = this.state.bh ^ this.state.at;
		this.state.bh = this.state.p & ~this.state.aj;
		// Since `bh` is `p & ~aj`, `aj | bh` equals `aj | p`: with `p` = 1100 and `aj` = 1010,
		// `bh` = 0100 and `bV` = 1110. The value is then masked by `~N`.
		this.state.bV = this.state.aj | this.state.bh;
		this.state.bV = this.state.bV & ~this.state.N;
		this.state.bg = this.state.bh & ~this.state.N;
		this.state.bg = this.state.bh ^ this.state.bg;
		this.state.bg = this.state.bg & this.state.F;
		this.state.n = this.state.bh ^ this.state.N;
		this.state.n = this.state.F & this.state.n;
		this.state.bh = this.state.N | this.state.bh;
		this.state.bJ = this.state.p ^ this.state.aj;
		this.state.bG = this.state.bJ ^ this.state.bG;
		this.state.cd = this.state.p & ~this.state.N;
		this.state.aq = this.state.cd ^ this.state.aq;
		this.state.aq = this.state.aq & ~this.state.x;
		// Recomputes `p & ~N`, the same value as the earlier `cd`, because that copy has meanwhile
		// been consumed into `aq` and `cd` is now needed for a different chain.
		this.state.cd = this.state.p & ~this.state.N;
		this.state.cd = this.state.bJ ^ this.state.cd;
		this.state.cd = this.state.cd & this.state.F;
		this.state.cd = this.state.bV ^ this.state.cd;
		this.state.cd = this.state.x | this.state.cd;
		this.state.bV = this.state.p | this.state.aj;
		this.state.aZ = this.state.F & ~this.state.bV;
		this.state.aZ = this.state.bU ^ this.state.aZ;
		this.state.aB = this.state.aZ ^ this.state.aB;
		this.state.bV = this.state.N | this.state.bV;
		this.state.bV = this.state.p ^ this.state.bV;
		this.state.aZ = this.state.aj & ~this.state.p;
		this.state.bU = this.state.aj & ~this.state.aZ;
		this.state.bU = this.state.N | this.state.bU;
		this.state.bU = this.state.aZ ^ this.state.bU;
		this.state.bU = this.state.F & this.state.bU;
		this.state.bU = this.state.bJ ^ this.state.bU;
		this.state.ce = this.state.bU ^ this.state.ce;
		this.state.ay = this.state.aZ ^ this.state.ay;
		this.state.ay = this.state.ay & ~this.state.x;
		this.state.ay = this.state.bg ^ this.state.ay;
		this.state.ay = this.state.h & ~this.state.ay;
		this.state.ay = this.state.aB ^ this.state.ay;
		// `G` is updated. The next steps derive from it: `ay` = `G` & ~`q`, `aB` = `G` & ~`ay`,
		// which is `G & q` (with `G` = 1100 and `q` = 1010, `ay` = 0100 and `aB` = 1000), plus
		// `aL` = (`q` & ~`G`) | `G`, which is `q | G`.
		this.state.G = this.state.ay ^ this.state.G;
		this.state.ay = this.state.G & ~this.state.q;
		this.state.aB = this.state.G & ~this.state.ay;
		this.state.bg = this.state.a | this.state.G;
		this.state.bU = this.state.G & this.state.q;
		this.state.bJ = this.state.bU & this.state.a;
		this.state.bj = this.state.q | this.state.G;
		this.state.bq = this.state.q & ~this.state.G;
		this.state.aL = this.state.bq | this.state.G;
		this.state.ci = this.state.q ^ this.state.G;
		this.state.cb = this.state.a | this.state.ci;
		this.state.aZ = this.state.N | this.state.aZ;
		this.state.n = this.state.aZ ^ this.state.n;
		this.state.bM = this.state.n ^ this.state.bM;
		this.state.bM = this.state.h & this.state.bM;
		this.state.bM = this.state.ce ^ this.state.bM;
		// `Y` is updated here and later serves as a mask in the block that ends with the update of
		// `h`.
		this.state.Y = this.state.bM ^ this.state.Y;
		this.state.bM = this.state.p & this.state.aj;
		this.state.bh = this.state.bM ^ this.state.bh;
		this.state.bh = this.state.F | this.state.bh;
		this.state.bh = this.state.by ^ this.state.bh;
		this.state.aQ = this.state.bh ^ this.state.aQ;
		this.state.aQ = this.state.aQ & this.state.h;
		this.state.aQ = this.state.at ^ this.state.aQ;
		// `C` is updated. The combinations of `C`, `g` and `K` that follow are reused after `S`
		// changes; `ce` and `by` both become `g & ~C & ~K`.
		this.state.C = this.state.aQ ^ this.state.C;
		this.state.aQ = this.state.C | this.state.g;
		this.state.aQ = this.state.K & ~this.state.aQ;
		this.state.at = this.state.C | this.state.K;
		this.state.bh = this.state.C | this.state.g;
		this.state.by = this.state.g & ~this.state.C;
		this.state.ce = this.state.by & ~this.state.K;
		this.state.by = this.state.by & ~this.state.K;
		this.state.n = this.state.g & ~this.state.C;
		this.state.bM = this.state.bM & ~this.state.N;
		this.state.aZ = this.state.bM & this.state.F;
		this.state.aZ = this.state.bG ^ this.state.aZ;
		this.state.aq = this.state.aZ ^ this.state.aq;
		this.state.aq = this.state.h & ~this.state.aq;
		this.state.bM = this.state.F & ~this.state.bM;
		this.state.bM = this.state.bV ^ this.state.bM;
		this.state.cd = this.state.bM ^ this.state.cd;
		this.state.aq = this.state.cd ^ this.state.aq;
		// `ac` takes an XOR update, and `aq` is immediately reused as `ac & ~a`.
		this.state.ac = this.state.aq ^ this.state.ac;
		this.state.aq = this.state.ac & ~this.state.a;
		this.state.bl = this.state.W & ~this.state.bl;
		this.state.bl = this.state.aR ^ this.state.bl;
		this.state.bd = this.state.bl ^ this.state.bd;
		// `t` is updated, and the block that follows reads it through masks on `d`, `J`, `aN`,
		// `aO`, `bm`, `bE`, `bv` and `ch`. The block ends in the XOR updates to `Q` and then `M`.
		this.state.t = this.state.bd ^ this.state.t;
		this.state.bd = this.state.d & ~this.state.t;
		this.state.bd = this.state.bE ^ this.state.bd;
		this.state.bd = this.state.bd & ~this.state.l;
		this.state.cg = this.state.t | this.state.cg;
		this.state.cg = this.state.aN ^ this.state.cg;
		this.state.cg = this.state.cg ^ this.state.l;
		this.state.bl = this.state.aO & ~this.state.t;
		this.state.bl = this.state.bm ^ this.state.bl;
		this.state.aR = this.state.t | this.state.aN;
		this.state.aR = this.state.d ^ this.state.aR;
		this.state.be = this.state.aR ^ this.state.be;
		this.state.aR = this.state.J & ~this.state.t;
		this.state.aR = this.state.aO ^ this.state.aR;
		this.state.aR = this.state.aR & this.state.l;
		this.state.cd = this.state.t | this.state.J;
		this.state.cd = this.state.aN ^ this.state.cd;
		this.state.cd = this.state.l | this.state.cd;
		this.state.bM = this.state.t | this.state.J;
		this.state.bV = this.state.bm ^ this.state.t;
		this.state.bV = this.state.l & ~this.state.bV;
		this.state.bV = this.state.bM ^ this.state.bV;
		this.state.bV = this.state.af | this.state.bV;
		this.state.bM = this.state.d & ~this.state.t;
		this.state.bM = this.state.l | this.state.bM;
		// These two steps give `bE & t`: with `bE` = 1100 and `t` = 1010, `bE & ~t` = 0100, and
		// 1100 ^ 0100 = 1000.
		this.state.aZ = this.state.bE & ~this.state.t;
		this.state.aZ = this.state.bE ^ this.state.aZ;
		this.state.bw = this.state.aZ ^ this.state.bw;
		this.state.bw = this.state.af | this.state.bw;
		this.state.bd = this.state.aZ ^ this.state.bd;
		this.state.bd = this.state.af | this.state.bd;
		this.state.aR = this.state.aZ ^ this.state.aR;
		this.state.aR = this.state.aR & ~this.state.af;
		this.state.aR = this.state.t ^ this.state.aR;
		this.state.aR = this.state.B & ~this.state.aR;
		this.state.cf = this.state.aZ ^ this.state.cf;
		this.state.aZ = this.state.l | this.state.t;
		this.state.bV = this.state.aZ ^ this.state.bV;
		this.state.bV = this.state.B & ~this.state.bV;
		this.state.aZ = this.state.bm & ~this.state.t;
		this.state.aZ = this.state.J ^ this.state.aZ;
		this.state.aZ = this.state.aZ & this.state.l;
		this.state.aZ = this.state.J ^ this.state.aZ;
		this.state.aZ = this.state.af | this.state.aZ;
		this.state.bG = this.state.t | this.state.aN;
		// `bE` is overwritten only here, after all earlier reads of its incoming value. Its new
		// value feeds `ax`, which in turn feeds the update of `S`.
		this.state.bE = this.state.bE & ~this.state.t;
		this.state.bE = this.state.aO ^ this.state.bE;
		this.state.ax = this.state.bE ^ this.state.ax;
		this.state.ax = this.state.ax & ~this.state.af;
		this.state.ax = this.state.cg ^ this.state.ax;
		this.state.cg = this.state.bv & ~this.state.t;
		this.state.cg = this.state.d ^ this.state.cg;
		this.state.cg = this.state.cg & this.state.l;
		this.state.cg = this.state.bG ^ this.state.cg;
		this.state.bw = this.state.cg ^ this.state.bw;
		this.state.bm = this.state.bm & ~this.state.t;
		this.state.bm = this.state.aN ^ this.state.bm;
		this.state.aN = this.state.l & ~this.state.bm;
		this.state.aN = this.state.bl ^ this.state.aN;
		this.state.aZ = this.state.aN ^ this.state.aZ;
		this.state.bV = this.state.aZ ^ this.state.bV;
		this.state.Q = this.state.bV ^ this.state.Q;
		this.state.bM = this.state.bm ^ this.state.bM;
		this.state.bd = this.state.bM ^ this.state.bd;
		this.state.aR = this.state.bd ^ this.state.aR;
		this.state.M = this.state.aR ^ this.state.M;
		this.state.ch = this.state.t | this.state.ch;
		this.state.ch = this.state.bv ^ this.state.ch;
		this.state.cd = this.state.ch ^ this.state.cd;
		this.state.cd = this.state.cd & ~this.state.af;
		this.state.cd = this.state.cf ^ this.state.cd;
		this.state.cd = this.state.B & ~this.state.cd;
		this.state.cd = this.state.bw ^ this.state.cd;
		// `y` is updated. The long block that follows combines `y` with `c`, `bF`, `bT`, `G` and
		// `a` to build the terms consumed when `i`, `O` and `t` are updated.
		this.state.y = this.state.cd ^ this.state.y;
		this.state.cd = this.state.c | this.state.y;
		this.state.aP = this.state.cd ^ this.state.aP;
		this.state.cc = this.state.aP ^ this.state.cc;
		this.state.cc = this.state.G & ~this.state.cc;
		// `cd` accumulates ORs, and at this point equals `bT | bF | c | y`.
		this.state.cd = this.state.bF | this.state.cd;
		this.state.cd = this.state.bT | this.state.cd;
		this.state.aL = this.state.y & this.state.aL;
		this.state.aL = this.state.G ^ this.state.aL;
		this.state.bw = this.state.bF | this.state.y;
		this.state.cf = this.state.y & this.state.bq;
		this.state.bv = this.state.c ^ this.state.y;
		this.state.aR = this.state.bT | this.state.bv;
		this.state.bd = this.state.bv & ~this.state.bF;
		this.state.bd = this.state.c ^ this.state.bd;
		this.state.bM = this.state.bv ^ this.state.bF;
		this.state.bm = this.state.bv & ~this.state.bF;
		this.state.bV = this.state.y & this.state.G;
		this.state.bV = this.state.a | this.state.bV;
		this.state.bV = this.state.aL ^ this.state.bV;
		// `aL` is reused as `c & ~y`; the `y`/`G` term it held before has already gone into `bV`.
		this.state.aL = this.state.c & ~this.state.y;
		this.state.aZ = this.state.aL & ~this.state.bF;
		this.state.aZ = this.state.aZ & ~this.state.bT;
		this.state.cd = this.state.aL ^ this.state.cd;
		this.state.cd = this.state.G & ~this.state.cd;
		this.state.aN = this.state.aL | this.state.y;
		this.state.bl = this.state.aN ^ this.state.bF;
		this.state.aZ = this.state.bl ^ this.state.aZ;
		this.state.aL = this.state.aL & ~this.state.bT;
		this.state.aL = this.state.aP ^ this.state.aL;
		this.state.aL = this.state.G & this.state.aL;
		this.state.aL = this.state.aZ ^ this.state.aL;
		this.state.aZ = this.state.y & this.state.c;
		this.state.aP = this.state.aZ & ~this.state.bT;
		this.state.aP = this.state.bd ^ this.state.aP;
		this.state.aP = this.state.G & ~this.state.aP;
		this.state.bl = this.state.aZ & ~this.state.bF;
		this.state.bl = this.state.aZ ^ this.state.bl;
		this.state.aR = this.state.bl ^ this.state.aR;
		this.state.aR = this.state.G & ~this.state.aR;
		this.state.bl = this.state.bl & ~this.state.bT;
		this.state.bl = this.state.bw ^ this.state.bl;
		this.state.aP = this.state.bl ^ this.state.aP;
		this.state.aZ = this.state.bT | this.state.aZ;
		this.state.aZ = this.state.bM ^ this.state.aZ;
		this.state.cd = this.state.aZ ^ this.state.cd;
		this.state.aZ = this.state.ci ^ this.state.y;
		this.state.bM = this.state.y & ~this.state.bq;
		this.state.bM = this.state.bU ^ this.state.bM;
		this.state.bl = this.state.y & this.state.bU;
		this.state.cb = this.state.bl ^ this.state.cb;
		this.state.bl = this.state.y & ~this.state.bF;
		this.state.bK = this.state.y ^ this.state.bK;
		this.state.bw = this.state.bT & ~this.state.bK;
		this.state.bw = this.state.bd ^ this.state.bw;
		this.state.aR = this.state.bw ^ this.state.aR;
		this.state.bw = this.state.y & ~this.state.ci;
		this.state.bw = this.state.ci ^ this.state.bw;
		this.state.bj = this.state.y & ~this.state.bj;
		this.state.bj = this.state.bq ^ this.state.bj;
		// `bd` = `y & ~c`, and `cg` = `y & ~bd`, which is `y & c`: with `y` = 1100 and `c` = 1010,
		// `bd` = 0100 and `cg` = 1000.
		this.state.bd = this.state.y & ~this.state.c;
		this.state.cg = this.state.y & ~this.state.bd;
		this.state.bG = this.state.bF | this.state.cg;
		this.state.bG = this.state.bv ^ this.state.bG;
		this.state.bG = this.state.bG & ~this.state.bT;
		this.state.bG = this.state.bK ^ this.state.bG;
		this.state.cc = this.state.bG ^ this.state.cc;
		this.state.bm = this.state.cg ^ this.state.bm;
		this.state.bl = this.state.cg ^ this.state.bl;
		this.state.cg = this.state.bd & ~this.state.bF;
		this.state.cg = this.state.bd ^ this.state.cg;
		this.state.bG = this.state.G & ~this.state.cg;
		this.state.bK = this.state.bF | this.state.bd;
		this.state.bK = this.state.bd ^ this.state.bK;
		this.state.bK = this.state.bT & ~this.state.bK;
		this.state.bK = this.state.bv ^ this.state.bK;
		this.state.bG = this.state.bK ^ this.state.bG;
		this.state.bK = this.state.bT | this.state.bd;
		this.state.bK = this.state.bl ^ this.state.bK;
		this.state.bK = this.state.G & this.state.bK;
		this.state.bK = this.state.cg ^ this.state.bK;
		this.state.bd = this.state.bF | this.state.bd;
		this.state.bd = this.state.aN ^ this.state.bd;
		this.state.bd = this.state.bT | this.state.bd;
		this.state.bd = this.state.bm ^ this.state.bd;
		this.state.bd = this.state.bd ^ this.state.G;
		// Builds `aN`, `bm`, `bj`, `aB`, `cf`, `ci`, `bM`, `bq` and `bU`, each an XOR of a
		// `y`/`G`/`q` term with an `a` mask. Each one is later gated by `i` when `P`, `B`, `F` and
		// `aG` are updated.
		this.state.bm = this.state.y & ~this.state.ay;
		this.state.bm = this.state.aB ^ this.state.bm;
		this.state.aN = this.state.a | this.state.bm;
		this.state.aN = this.state.bj ^ this.state.aN;
		this.state.bm = this.state.a | this.state.bm;
		this.state.bm = this.state.ay ^ this.state.bm;
		this.state.bj = this.state.y & ~this.state.G;
		this.state.bj = this.state.bq ^ this.state.bj;
		this.state.bj = this.state.a | this.state.bj;
		this.state.bj = this.state.bM ^ this.state.bj;
		this.state.aB = this.state.y & ~this.state.aB;
		this.state.aB = this.state.ci ^ this.state.aB;
		this.state.aB = this.state.a | this.state.aB;
		this.state.aB = this.state.cf ^ this.state.aB;
		this.state.cf = this.state.y & ~this.state.G;
		this.state.cf = this.state.G ^ this.state.cf;
		this.state.ci = this.state.cf & ~this.state.a;
		this.state.ci = this.state.y ^ this.state.ci;
		this.state.cf = this.state.a | this.state.cf;
		this.state.ay = this.state.y & this.state.ay;
		this.state.ay = this.state.G ^ this.state.ay;
		this.state.cf = this.state.ay ^ this.state.cf;
		this.state.bM = this.state.a | this.state.ay;
		this.state.bM = this.state.aZ ^ this.state.bM;
		this.state.bq = this.state.y & ~this.state.G;
		this.state.bq = this.state.a | this.state.bq;
		this.state.bq = this.state.bw ^ this.state.bq;
		this.state.bU = this.state.y & this.state.bU;
		this.state.bU = this.state.q ^ this.state.bU;
		this.state.bU = this.state.a & this.state.bU;
		this.state.bU = this.state.aZ ^ this.state.bU;
		this.state.aJ = this.state.ch ^ this.state.aJ;
		this.state.aJ = this.state.af | this.state.aJ;
		this.state.aJ = this.state.be ^ this.state.aJ;
		this.state.aJ = this.state.aJ & this.state.B;
		this.state.aJ = this.state.ax ^ this.state.aJ;
		// `S` is updated. `aJ` = `S` & ~`g`, `ax` = `g` & ~`S`, `aZ` = `S ^ g`, `cg` = `S & g` and
		// `ap` = `g | S` follow; with `S` = 1100 and `g` = 1010 these are 0100, 0010, 0110, 1000
		// and 1110.
		this.state.S = this.state.aJ ^ this.state.S;
		this.state.aJ = this.state.S & ~this.state.g;
		this.state.ax = this.state.g & ~this.state.S;
		this.state.be = this.state.ax & ~this.state.C;
		this.state.be = this.state.ax ^ this.state.be;
		this.state.be = this.state.be & ~this.state.K;
		this.state.ax = this.state.ax & ~this.state.C;
		this.state.ax = this.state.aJ ^ this.state.ax;
		this.state.ch = this.state.ax & ~this.state.K;
		this.state.ax = this.state.ax & ~this.state.K;
		this.state.aZ = this.state.S ^ this.state.g;
		this.state.bw = this.state.aZ & ~this.state.C;
		this.state.cg = this.state.S & this.state.g;
		// `g & ~cg` reduces to `g & ~S`, the same bits as `ax`, kept apart because `ax` is
		// narrowed by `C` and `K` while `bl` feeds `at`, `bv` and `bh`.
		this.state.bl = this.state.g & ~this.state.cg;
		this.state.at = this.state.bl ^ this.state.at;
		this.state.bv = this.state.C | this.state.bl;
		this.state.bv = this.state.aJ ^ this.state.bv;
		this.state.bv = this.state.bv ^ this.state.K;
		this.state.bh = this.state.bl ^ this.state.bh;
		this.state.bE = this.state.bh & ~this.state.K;
		this.state.ax = this.state.bh ^ this.state.ax;
		this.state.n = this.state.cg ^ this.state.n;
		this.state.ce = this.state.n ^ this.state.ce;
		this.state.aO = this.state.cg & ~this.state.C;
		this.state.aO = this.state.aO & ~this.state.K;
		this.state.aO = this.state.bl ^ this.state.aO;
		this.state.bl = this.state.C | this.state.cg;
		this.state.ap = this.state.g | this.state.S;
		this.state.bk = this.state.ap & ~this.state.C;
		this.state.bt = this.state.C | this.state.ap;
		this.state.bt = this.state.ap ^ this.state.bt;
		this.state.bt = this.state.bt ^ this.state.K;
		this.state.ah = this.state.C | this.state.ap;
		this.state.ah = this.state.aJ ^ this.state.ah;
		this.state.au = this.state.ah ^ this.state.au;
		this.state.ah = this.state.ap & ~this.state.C;
		this.state.ah = this.state.cg ^ this.state.ah;
		this.state.ah = this.state.ah & ~this.state.K;
		// `ap & ~g` equals `S & ~g`, restoring the value that `aJ` held before it took an XOR with
		// `ah`.
		this.state.aJ = this.state.ap & ~this.state.g;
		this.state.ch = this.state.aJ ^ this.state.ch;
		this.state.bw = this.state.aJ ^ this.state.bw;
		this.state.by = this.state.bw ^ this.state.by;
		this.state.bw = this.state.K & ~this.state.bw;
		this.state.bw = this.state.bh ^ this.state.bw;
		this.state.bh = this.state.C | this.state.aJ;
		this.state.bh = this.state.cg ^ this.state.bh;
		this.state.bE = this.state.bh ^ this.state.bE;
		this.state.bk = this.state.aJ ^ this.state.bk;
		this.state.bk = this.state.K | this.state.bk;
		this.state.bk = this.state.n ^ this.state.bk;
		this.state.ap = this.state.C | this.state.ap;
		this.state.ap = this.state.aZ ^ this.state.ap;
		this.state.ah = this.state.ap ^ this.state.ah;
		// `W` is now rewritten to `ar` ^ (`aA` & `W`). `ar` and `aA` still hold their incoming
		// values here, because both are reassigned only after `b` is updated.
		this.state.W = this.state.aA & this.state.W;
		this.state.W = this.state.ar ^ this.state.W;
		this.state.aI = this.state.W | this.state.aI;
		this.state.aI = this.state.bB ^ this.state.aI;
		this.state.b = this.state.aI ^ this.state.b;
		// `aI` = `r & b` and `bB` = `r & ~aI`, which is `r & ~b`. Both are then masked by `z` and
		// `H` for the later XOR updates to `A` and `O`.
		this.state.aI = this.state.r & this.state.b;
		this.state.bB = this.state.r & ~this.state.aI;
		this.state.bB = this.state.z | this.state.bB;
		this.state.bB = this.state.H & this.state.bB;
		this.state.av = this.state.aI ^ this.state.av;
		this.state.av = this.state.H & ~this.state.av;
		this.state.bD = this.state.av ^ this.state.bD;
		this.state.bD = this.state.al | this.state.bD;
		this.state.av = this.state.aI & ~this.state.z;
		this.state.av = this.state.aI ^ this.state.av;
		this.state.aI = this.state.H & this.state.av;
		this.state.av = this.state.H & ~this.state.av;
		// `W` is reused as `b ^ r`. `ar` and `aA` both take `z | W`, and `aA` then becomes `(z |
		// W) ^ W`, that is `z & ~W`, before the `H` mask.
		this.state.W = this.state.b ^ this.state.r;
		this.state.ar = this.state.z | this.state.W;
		this.state.aA = this.state.z | this.state.W;
		this.state.aA = this.state.W ^ this.state.aA;
		this.state.aA = this.state.H & ~this.state.aA;
		// These two steps give `W & z`: with `W` = 1100 and `z` = 1010, `W & ~z` = 0100, and 1100
		// ^ 0100 = 1000.
		this.state.ap = this.state.W & ~this.state.z;
		this.state.ap = this.state.W ^ this.state.ap;
		this.state.aI = this.state.ap ^ this.state.aI;
		this.state.bB = this.state.ap ^ this.state.bB;
		this.state.aH = this.state.W ^ this.state.aH;
		this.state.aA = this.state.aH ^ this.state.aA;
		this.state.aA = this.state.j | this.state.aA;
		this.state.aA = this.state.bB ^ this.state.aA;
		this.state.aA = this.state.al | this.state.aA;
		this.state.bB = this.state.H & this.state.aH;
		this.state.aH = this.state.aH & ~this.state.H;
		this.state.W = this.state.z | this.state.W;
		this.state.W = this.state.b ^ this.state.W;
		this.state.ap = this.state.b & ~this.state.r;
		this.state.ap = this.state.ap ^ this.state.z;
		this.state.aH = this.state.ap ^ this.state.aH;
		this.state.aZ = this.state.z | this.state.b;
		this.state.aZ = this.state.H & ~this.state.aZ;
		this.state.aZ = this.state.W ^ this.state.aZ;
		this.state.aZ = this.state.aZ & ~this.state.j;
		this.state.W = this.state.b | this.state.r;
		this.state.n = this.state.H & this.state.W;
		this.state.n = this.state.ap ^ this.state.n;
		this.state.aZ = this.state.n ^ this.state.aZ;
		this.state.W = this.state.W & ~this.state.r;
		this.state.bB = this.state.W ^ this.state.bB;
		this.state.bB = this.state.j | this.state.bB;
		this.state.bB = this.state.aI ^ this.state.bB;
		this.state.bB = this.state.al & this.state.bB;
		this.state.an = this.state.b | this.state.an;
		this.state.an = this.state.aT ^ this.state.an;
		// `ai` is updated. It then gates terms built from `S`, `g`, `C` and `K` for the XOR
		// updates to `d`, `x` and `f`.
		this.state.ai = this.state.an ^ this.state.ai;
		this.state.an = this.state.M | this.state.ai;
		this.state.by = this.state.ai & ~this.state.by;
		this.state.by = this.state.ax ^ this.state.by;
		this.state.at = this.state.ai & this.state.at;
		this.state.at = this.state.be ^ this.state.at;
		this.state.at = this.state.at | this.state.aa;
		this.state.be = this.state.ai & ~this.state.w;
		this.state.ax = this.state.w | this.state.be;
		this.state.aQ = this.state.ai & ~this.state.aQ;
		this.state.aQ = this.state.bE ^ this.state.aQ;
		this.state.bl = this.state.ai & ~this.state.bl;
		this.state.bl = this.state.ch ^ this.state.bl;
		this.state.bl = this.state.aa | this.state.bl;
		this.state.ch = this.state.w | this.state.ai;
		this.state.aO = this.state.ai & this.state.aO;
		this.state.aO = this.state.bv ^ this.state.aO;
		this.state.at = this.state.aO ^ this.state.at;
		this.state.d = this.state.at ^ this.state.d;
		this.state.ah = this.state.ai & ~this.state.ah;
		this.state.ah = this.state.bw ^ this.state.ah;
		this.state.bl = this.state.ah ^ this.state.bl;
		// `bl` absorbs `r` and becomes a mask for the later `aL` and `bE` combinations.
		this.state.bl = this.state.bl ^ this.state.r;
		this.state.ah = this.state.ai & this.state.w;
		this.state.bw = this.state.w & ~this.state.ai;
		this.state.at = this.state.M & ~this.state.bw;
		this.state.aO = this.state.w & ~this.state.bw;
		this.state.au = this.state.ai & this.state.au;
		this.state.au = this.state.bt ^ this.state.au;
		this.state.au = this.state.aa | this.state.au;
		this.state.au = this.state.aQ ^ this.state.au;
		this.state.x = this.state.au ^ this.state.x;
		this.state.ce = this.state.ai & this.state.ce;
		this.state.ce = this.state.bk ^ this.state.ce;
		this.state.ce = this.state.ce & ~this.state.aa;
		this.state.ce = this.state.by ^ this.state.ce;
		this.state.f = this.state.ce ^ this.state.f;
		this.state.ce = this.state.ai ^ this.state.w;
		this.state.bx = this.state.b | this.state.bx;
		this.state.bx = this.state.aC ^ this.state.bx;
		// `k` and then `i` are updated from ORs with `b`. The new `i` gates every term built in
		// the `y` block.
		this.state.k = this.state.bx ^ this.state.k;
		this.state.bx = this.state.b & ~this.state.z;
		this.state.bx = this.state.r ^ this.state.bx;
		this.state.av = this.state.bx ^ this.state.av;
		this.state.bx = this.state.z | this.state.b;
		this.state.bx = this.state.b ^ this.state.bx;
		this.state.aC = this.state.H & ~this.state.bx;
		this.state.aC = this.state.ar ^ this.state.aC;
		this.state.aC = this.state.j | this.state.aC;
		this.state.bH = this.state.b | this.state.bH;
		this.state.bH = this.state.bW ^ this.state.bH;
		this.state.i = this.state.bH ^ this.state.i;
		this.state.bV = this.state.i & this.state.bV;
		this.state.bV = this.state.bm ^ this.state.bV;
		this.state.bV = this.state.ak & this.state.bV;
		this.state.cb = this.state.i & this.state.cb;
		this.state.cb = this.state.aB ^ this.state.cb;
		this.state.cb = this.state.cb | this.state.ak;
		this.state.ay = this.state.i & this.state.ay;
		this.state.ay = this.state.bJ ^ this.state.ay;
		this.state.ay = this.state.ak | this.state.ay;
		this.state.bq = this.state.i & this.state.bq;
		this.state.bq = this.state.aN ^ this.state.bq;
		this.state.bq = this.state.bq & ~this.state.ak;
		this.state.cf = this.state.i & this.state.cf;
		this.state.cf = this.state.bj ^ this.state.cf;
		this.state.ay = this.state.cf ^ this.state.ay;
		this.state.P = this.state.ay ^ this.state.P;
		this.state.ci = this.state.i & ~this.state.ci;
		this.state.ci = this.state.bM ^ this.state.ci;
		this.state.cb = this.state.ci ^ this.state.cb;
		this.state.B = this.state.cb ^ this.state.B;
		// `cb` = `f ^ (f & ~B)`, which is `f & B`. `bM`, `ay` and `cf` then hold `B | f`, `f ^ B`
		// and `f & ~B`.
		this.state.cb = this.state.f & ~this.state.B;
		this.state.cb = this.state.f ^ this.state.cb;
		this.state.bM = this.state.B | this.state.f;
		this.state.ay = this.state.f ^ this.state.B;
		this.state.cf = this.state.f & ~this.state.B;
		this.state.bV = this.state.ci ^ this.state.bV;
		this.state.F = this.state.bV ^ this.state.F;
		this.state.bg = this.state.i & this.state.bg;
		this.state.bg = this.state.bU ^ this.state.bg;
		this.state.bq = this.state.bg ^ this.state.bq;
		this.state.aG = this.state.bq ^ this.state.aG;
		this.state.bq = this.state.f | this.state.aG;
		this.state.bg = this.state.f & ~this.state.aG;
		this.state.am = this.state.am & ~this.state.b;
		this.state.am = this.state.bP ^ this.state.am;
		// `ag` is updated. The next steps derive its combinations with `I` and `Q`, such as `bP` =
		// `I ^ ag` and `aN` = `ag & ~I`, which feed the updates to `A`, `h`, `v`, `af` and `V`.
		this.state.ag = this.state.am ^ this.state.ag;
		this.state.am = this.state.Q & this.state.ag;
		this.state.bP = this.state.I ^ this.state.ag;
		this.state.bU = this.state.Q & this.state.bP;
		this.state.bV = this.state.I & ~this.state.ag;
		this.state.ci = this.state.ag | this.state.bV;
		this.state.bj = this.state.I | this.state.ag;
		this.state.aN = this.state.ag & ~this.state.I;
		this.state.bJ = this.state.ag & ~this.state.aN;
		this.state.aB = this.state.Y & ~this.state.aN;
		this.state.bm = this.state.b & ~this.state.z;
		this.state.bH = this.state.bm & ~this.state.H;
		this.state.bH = this.state.j | this.state.bH;
		this.state.bH = this.state.aH ^ this.state.bH;
		this.state.bD = this.state.bH ^ this.state.bD;
		// `O` is updated. It then masks `bK`, `aL`, `aR` and `aP`, giving second XOR updates to
		// `p`, `L` and `t`, in that order.
		this.state.O = this.state.bD ^ this.state.O;
		this.state.bK = this.state.O & ~this.state.bK;
		this.state.bK = this.state.bG ^ this.state.bK;
		this.state.p = this.state.bK ^ this.state.p;
		this.state.bK = this.state.p & ~this.state.x;
		this.state.bG = this.state.F | this.state.p;
		this.state.bD = this.state.p & this.state.x;
		this.state.aL = this.state.O & ~this.state.aL;
		this.state.aL = this.state.cc ^ this.state.aL;
		this.state.aL = this.state.aL ^ this.state.b;
		this.state.cc = this.state.aL & this.state.bl;
		this.state.aR = this.state.O & ~this.state.aR;
		this.state.aR = this.state.bd ^ this.state.aR;
		this.state.L = this.state.aR ^ this.state.L;
		this.state.aR = this.state.L & ~this.state.f;
		this.state.bd = this.state.f | this.state.L;
		this.state.aP = this.state.O & this.state.aP;
		this.state.aP = this.state.cd ^ this.state.aP;
		this.state.t = this.state.aP ^ this.state.t;
		this.state.aP = this.state.t & ~this.state.B;
		this.state.cd = this.state.B | this.state.t;
		this.state.bm = this.state.H & this.state.bm;
		this.state.bm = this.state.bx ^ this.state.bm;
		this.state.bm = this.state.j | this.state.bm;
		this.state.bm = this.state.av ^ this.state.bm;
		this.state.bB = this.state.bm ^ this.state.bB;
		// `A` is updated, and the large block that follows reads it through masks with `I`, `ag`,
		// `Q`, `bF`, `c` and `Y`.
		this.state.A = this.state.bB ^ this.state.A;
		this.state.bB = this.state.A & ~this.state.bj;
		this.state.bB = this.state.Q & this.state.bB;
		this.state.av = this.state.A & ~this.state.ag;
		this.state.av = this.state.Q | this.state.av;
		this.state.bj = this.state.bj ^ this.state.A;
		this.state.bB = this.state.bj ^ this.state.bB;
		this.state.bx = this.state.A & this.state.I;
		this.state.bx = this.state.ag ^ this.state.bx;
		this.state.bx = this.state.Q & this.state.bx;
		this.state.bH = this.state.A & ~this.state.aN;
		this.state.bH = this.state.bV ^ this.state.bH;
		this.state.aH = this.state.Q & this.state.bH;
		this.state.aH = this.state.bJ ^ this.state.aH;
		this.state.bW = this.state.A & this.state.ci;
		this.state.bW = this.state.I ^ this.state.bW;
		this.state.am = this.state.bW ^ this.state.am;
		this.state.am = this.state.Y & this.state.am;
		this.state.bW = this.state.bF | this.state.A;
		// `ar` and `bW` both take `c | bW`. `bW` then XORs with `A`, giving `(c | bF) & ~A`, while
		// `ar` keeps the OR until `aT` is folded in.
		this.state.ar = this.state.c | this.state.bW;
		this.state.bW = this.state.c | this.state.bW;
		this.state.bW = this.state.A ^ this.state.bW;
		this.state.by = this.state.A & ~this.state.I;
		this.state.by = this.state.bP ^ this.state.by;
		this.state.bk = this.state.Q & this.state.by;
		this.state.by = this.state.by & ~this.state.Q;
		this.state.au = this.state.A & ~this.state.bJ;
		this.state.au = this.state.ag ^ this.state.au;
		this.state.aQ = this.state.A & this.state.bF;
		this.state.bt = this.state.aQ & ~this.state.I;
		this.state.bt = this.state.bo ^ this.state.bt;
		this.state.bt = this.state.bt & ~this.state.bb;
		this.state.bv = this.state.aQ & ~this.state.c;
		this.state.bE = this.state.aQ ^ this.state.c;
		this.state.bE = this.state.bE | this.state.I;
		this.state.bE = this.state.aQ ^ this.state.bE;
		this.state.bE = this.state.bb | this.state.bE;
		this.state.aT = this.state.A & ~this.state.aN;
		this.state.aT = this.state.aN ^ this.state.aT;
		this.state.aT = this.state.aT & ~this.state.Q;
		this.state.aT = this.state.bH ^ this.state.aT;
		this.state.aB = this.state.aT ^ this.state.aB;
		this.state.aT = this.state.bF ^ this.state.A;
		this.state.ar = this.state.aT ^ this.state.ar;
		this.state.bH = this.state.I & this.state.ar;
		this.state.bH = this.state.bb | this.state.bH;
		this.state.ar = this.state.I & ~this.state.ar;
		this.state.aI = this.state.c | this.state.aT;
		this.state.W = this.state.aI | this.state.I;
		this.state.W = this.state.bW ^ this.state.W;
		this.state.bE = this.state.W ^ this.state.bE;
		this.state.bE = this.state.k & this.state.bE;
		this.state.aI = this.state.aI & ~this.state.I;
		this.state.W = this.state.A & ~this.state.bF;
		this.state.aS = this.state.W ^ this.state.aS;
		this.state.aS = this.state.aS & ~this.state.bb;
		this.state.bW = this.state.W ^ this.state.c;
		this.state.W = this.state.A & ~this.state.W;
		this.state.W = this.state.c | this.state.W;
		this.state.W = this.state.aQ ^ this.state.W;
		this.state.W = this.state.I & ~this.state.W;
		this.state.W = this.state.aT ^ this.state.W;
		this.state.n = this.state.A & this.state.aN;
		this.state.n = this.state.aN ^ this.state.n;
		this.state.n = this.state.Q & ~this.state.n;
		this.state.n = this.state.bj ^ this.state.n;
		this.state.am = this.state.n ^ this.state.am;
		this.state.n = this.state.A & ~this.state.I;
		this.state.n = this.state.ag ^ this.state.n;
		this.state.by = this.state.n ^ this.state.by;
		this.state.by = this.state.Y & ~this.state.by;
		this.state.bj = this.state.Q & ~this.state.n;
		this.state.bj = this.state.au ^ this.state.bj;
		this.state.bj = this.state.Y & this.state.bj;
		this.state.au = this.state.A & ~this.state.bP;
		// Since `bP ^ (A & ~bP)` equals `bP | A`, with `bP` = 1100 and `A` = 1010 the result is
		// 1110.
		this.state.au = this.state.bP ^ this.state.au;
		this.state.bU = this.state.au ^ this.state.bU;
		this.state.bU = this.state.Y & ~this.state.bU;
		this.state.bU = this.state.aH ^ this.state.bU;
		this.state.bU = this.state.e | this.state.bU;
		this.state.au = this.state.Q & ~this.state.au;
		this.state.aH = this.state.A & ~this.state.bV;
		this.state.aH = this.state.bP ^ this.state.aH;
		this.state.aH = this.state.Q | this.state.aH;
		this.state.aH = this.state.n ^ this.state.aH;
		this.state.bj = this.state.aH ^ this.state.bj;
		this.state.bU = this.state.bj ^ this.state.bU;
		// `h` receives its second XOR update in this call. The step right after reads the new `h`
		// as a mask on `F | p`.
		this.state.h = this.state.bU ^ this.state.h;
		this.state.bG = this.state.h & this.state.bG;
		this.state.bU = this.state.A & ~this.state.I;
		this.state.bU = this.state.bJ ^ this.state.bU;
		this.state.bJ = this.state.Q & ~this.state.bU;
		this.state.bJ = this.state.bU ^ this.state.bJ;
		this.state.bU = this.state.A & this.state.ag;
		this.state.bU = this.state.bP ^ this.state.bU;
		this.state.bP = this.state.Q & this.state.bU;
		this.state.bP = this.state.I ^ this.state.bP;
		this.state.bP = this.state.Y & this.state.bP;
		this.state.bP = this.state.bx ^ this.state.bP;
		this.state.bP = this.state.e | this.state.bP;
		this.state.av = this.state.bU ^ this.state.av;
		this.state.by = this.state.av ^ this.state.by;
		this.state.bP = this.state.by ^ this.state.bP;
		// `v` is updated. Then `bP` = `L & ~v` and `by` = `L & ~bP`, which is `L & v`: with `L` =
		// 1100 and `v` = 1010, `bP` = 0100 and `by` = 1000.
		this.state.v = this.state.bP ^ this.state.v;
		this.state.bP = this.state.L & ~this.state.v;
		this.state.by = this.state.L & ~this.state.bP;
		this.state.bd = this.state.bP ^ this.state.bd;
		this.state.bd = this.state.bd & ~this.state.aG;
		this.state.bd = this.state.v ^ this.state.bd;
		this.state.av = this.state.f | this.state.bP;
		this.state.av = this.state.L ^ this.state.av;
		this.state.av = this.state.aG | this.state.av;
		this.state.bU = this.state.f | this.state.bP;
		this.state.bx = this.state.bP & ~this.state.f;
		this.state.bj = this.state.v & ~this.state.L;
		this.state.aH = this.state.f | this.state.bj;
		this.state.n = this.state.f | this.state.bj;
		this.state.n = this.state.by ^ this.state.n;
		this.state.by = this.state.L | this.state.bj;
		this.state.aH = this.state.by ^ this.state.aH;
		this.state.aH = this.state.aG | this.state.aH;
		this.state.by = this.state.by & ~this.state.f;
		this.state.by = this.state.v ^ this.state.by;
		this.state.aH = this.state.by ^ this.state.aH;
		this.state.bj = this.state.bj & ~this.state.f;
		this.state.bj = this.state.bP ^ this.state.bj;
		this.state.bg = this.state.bj ^ this.state.bg;
		this.state.bj = this.state.L | this.state.v;
		this.state.aR = this.state.bj ^ this.state.aR;
		this.state.bj = this.state.aG & ~this.state.aR;
		this.state.bj = this.state.v ^ this.state.bj;
		this.state.av = this.state.aR ^ this.state.av;
		this.state.aR = this.state.v ^ this.state.f;
		this.state.bP = this.state.aR | this.state.aG;
		this.state.bP = this.state.bx ^ this.state.bP;
		this.state.aR = this.state.aR | this.state.aG;
		this.state.aR = this.state.n ^ this.state.aR;
		this.state.n = this.state.v ^ this.state.L;
		this.state.bU = this.state.n ^ this.state.bU;
		this.state.bq = this.state.bU ^ this.state.bq;
		this.state.bU = this.state.A & this.state.ci;
		this.state.au = this.state.bU ^ this.state.au;
		this.state.au = this.state.Y & this.state.au;
		this.state.au = this.state.bB ^ this.state.au;
		this.state.au = this.state.au & ~this.state.e;
		this.state.au = this.state.aB ^ this.state.au;
		// `af` is updated again. `au` and `aB` both become `af & ~P`, while `bB`, `bU` and `by`
		// all become `af & P`; each copy is left in its own field.
		this.state.af = this.state.au ^ this.state.af;
		this.state.au = this.state.af & ~this.state.P;
		this.state.aB = this.state.af & ~this.state.P;
		this.state.bB = this.state.af & this.state.P;
		this.state.bU = this.state.af & this.state.P;
		this.state.n = this.state.af & this.state.d;
		this.state.bx = this.state.P ^ this.state.af;
		this.state.bx = this.state.d & this.state.bx;
		this.state.by = this.state.af & this.state.P;
		this.state.ci = this.state.A & this.state.ci;
		this.state.ci = this.state.bV ^ this.state.ci;
		this.state.bk = this.state.ci ^ this.state.bk;
		this.state.bk = this.state.Y & ~this.state.bk;
		this.state.bk = this.state.bJ ^ this.state.bk;
		this.state.bk = this.state.bk & ~this.state.e;
		this.state.bk = this.state.am ^ this.state.bk;
		this.state.V = this.state.bk ^ this.state.V;
		// `bk` = `bF & ~A`, so `am` = `bk | A` equals `bF | A`: with `bF` = 1100 and `A` = 1010,
		// `bk` = 0100 and `am` = 1110.
		this.state.bk = this.state.bF & ~this.state.A;
		this.state.am = this.state.bk | this.state.A;
		this.state.bJ = this.state.am & ~this.state.c;
		this.state.bJ = this.state.bF ^ this.state.bJ;
		this.state.aI = this.state.bJ ^ this.state.aI;
		this.state.bH = this.state.aI ^ this.state.bH;
		this.state.bE = this.state.bH ^ this.state.bE;
		this.state.bE = this.state.bE ^ this.state.z;
		// `bH` and `ci` both take `bl | bE`, and `aI` and `bV` both take `bE & ~bl`.
		this.state.bH = this.state.bl | this.state.bE;
		this.state.aI = this.state.bE & ~this.state.bl;
		this.state.ci = this.state.bl | this.state.bE;
		this.state.bV = this.state.bE & ~this.state.bl;
		this.state.ar = this.state.bJ ^ this.state.ar;
		this.state.am = this.state.am & ~this.state.c;
		this.state.am = this.state.am & ~this.state.I;
		this.state.am = this.state.bv ^ this.state.am;
		this.state.am = this.state.k & ~this.state.am;
		this.state.bL = this.state.bk ^ this.state.bL;
		this.state.bL = this.state.bL | this.state.I;
		this.state.bL = this.state.c ^ this.state.bL;
		this.state.bL = this.state.bb | this.state.bL;
		this.state.bv = this.state.c | this.state.bk;
		this.state.bv = this.state.bF ^ this.state.bv;
		this.state.aN = this.state.I & this.state.bv;
		this.state.aN = this.state.bW ^ this.state.aN;
		this.state.aN = this.state.aN & ~this.state.bb;
		this.state.aN = this.state.W ^ this.state.aN;
		this.state.bv = this.state.bv & ~this.state.I;
		this.state.bv = this.state.aT ^ this.state.bv;
		this.state.bL = this.state.bv ^ this.state.bL;
		this.state.bv = this.state.bk & ~this.state.c;
		this.state.bv = this.state.bk ^ this.state.bv;
		this.state.bv = this.state.I & this.state.bv;
		this.state.bv = this.state.bo ^ this.state.bv;
		this.state.bt = this.state.bv ^ this.state.bt;
		this.state.bt = this.state.k & ~this.state.bt;
		this.state.bt = this.state.aN ^ this.state.bt;
		// `N` is updated last. The combinations of `N` and `F` that follow, and the closing `ap`,
		// are not read again before `transform` returns, so they stay in the state as left here.
		this.state.N = this.state.bt ^ this.state.N;
		this.state.bt = this.state.N & ~this.state.F;
		this.state.aN = this.state.F ^ this.state.N;
		this.state.bv = this.state.N & ~this.state.F;
		this.state.bo = this.state.N & this.state.F;
		this.state.W = this.state.N & this.state.F;
		this.state.ap = this.state.c | this.state.bk;
		this.state.ap = this.state.aT ^ this.state.ap;
	}
}
