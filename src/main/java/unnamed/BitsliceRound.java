/*
 * Applies one fixed, straight-line Boolean circuit to the fields of a shared CipherState object,
 * using only AND, OR, XOR and NOT on whole words. These operators act on each bit position
 * separately, so every bit lane of the fields runs the same circuit in parallel. The circuit reads
 * fields left by earlier work and builds intermediate values in fields that are later reused as
 * scratch. It also XOR-folds results into other fields, which later steps then read. Nothing is
 * returned, so the order of calls on the same state object, and the order of steps inside the
 * method, decide the outcome.
 */
package unnamed;

/**
 * Holds no data of its own besides the state reference, so several instances built on the same
 * CipherState all act on the same fields.
 */
final class BitsliceRound implements BlockTransform {
    /**
     * Set once in the constructor and never replaced. Every step of process reads and writes
     * through this reference, so its changes are visible to any other holder of the same object.
     */
    final CipherState state;

    /**
     * Delegates to the private constructor with the given state.
     */
    BitsliceRound(CipherState state, byte marker) {
        this(state);
    }

    /**
     * Runs the whole circuit once, top to bottom, with no branches or loops, so its cost is fixed
     * and does not depend on the data. A field written here is often read again within the same
     * call. A step therefore cannot move past a later step that reads its target, or past an
     * earlier step that still needs the old value. Fields such as bq and ce are read before this
     * call assigns them, and others such as z are only read. Their values come from whatever ran
     * before on this state, and the results stay in the fields for later readers.
     */
    @Override
    public final void process(byte[] in, byte[] out) {
        // ce collects ce ^ bq ^ z using the bq held before this call; bq is overwritten a few
        // steps later, so these two XORs must come first.
        state.ce ^= state.bq;
        state.ce ^= state.z;
        // bS keeps this combination after ce is replaced below.
        state.bS ^= state.ce;
        // br becomes (br & z) ^ bU with the old bU, which must be read here before bU is
        // reassigned on the next step.
        state.br &= state.z;
        state.br ^= state.bU;
        // From here bU, ce and bq are reused as scratch: bU = b ^ ad, then ce = b ^ ad ^ N.
        state.bU = state.b ^ state.ad;
        state.ce = state.bU ^ state.N;
        // (N | bU) ^ bU keeps only the bits set in N and clear in bU, i.e. N & ~bU; for N = 1, bU
        // = 0 the bit is 1, and for N = 1, bU = 1 it is 0.
        state.bq = state.N | state.bU;
        state.bq ^= state.bU;
        state.av ^= state.bq;
        // bq is rebuilt as ((N | bU) & ~al) ^ bZ; the value just XORed into av is not lost, since
        // it already lives in av.
        state.bq = state.N | state.bU;
        state.bq &= (~state.al);
        state.bq ^= state.bZ;
        state.bP ^= state.bq;
        // Builds (((b & ~N) ^ ad) | al) ^ bI, then ORs in V and XORs av; the av used here is the
        // one updated above, so this chain depends on that fold.
        state.bq = state.b & (~state.N);
        state.bq ^= state.ad;
        state.bq |= state.al;
        state.bq ^= state.bI;
        state.bq |= state.V;
        state.bq ^= state.av;
        // av is free to reuse because its last read was the step before; its new value is ((((b ^
        // r) & z) ^ bR) & ~al) ^ br, with br as updated at the top.
        state.av = state.b ^ state.r;
        state.av &= state.z;
        state.av ^= state.bR;
        state.av &= (~state.al);
        state.av ^= state.br;
        // The result is folded into aV and then into A; the next two steps both need the updated
        // A.
        state.aV ^= state.av;
        state.A ^= state.aV;
        // aV and av are overwritten as A & ~Q and A | Q; the old aV now survives inside A.
        state.aV = state.A & (~state.Q);
        state.av = state.Q | state.A;
        // bR = ad & b is used by several of the following expressions; bI becomes ((bR & al) ^ bL)
        // & ~V.
        state.bR = state.ad & state.b;
        state.bI = state.bR & state.al;
        state.bI ^= state.bL;
        state.bI &= (~state.V);
        // bF absorbs bR and is folded into as, which is then ORed with V; as receives further
        // updates before it is folded into i.
        state.bF ^= state.bR;
        state.as ^= state.bF;
        state.as |= state.V;
        // bF now holds (((bR & ~N) ^ bU) | al) ^ ce and is folded into aH, which is then ORed with
        // F, XORed with au and folded into ag.
        state.bF = state.bR & (~state.N);
        state.bF ^= state.bU;
        state.bF |= state.al;
        state.bF ^= state.ce;
        state.aH ^= state.bF;
        state.aH |= state.F;
        state.aH ^= state.au;
        state.ag ^= state.aH;
        // aH and au are reused as Q & ~ag and A & ~ag, so they must come after ag has been
        // updated.
        state.aH = state.Q & (~state.ag);
        state.au = state.A & (~state.ag);
        // bF here uses the old aN, before aN itself is replaced on the following step.
        state.bF = state.N | state.bR;
        state.bF ^= state.aN;
        // (bR & ~N) ^ bR leaves the bits of bR that are also set in N, i.e. bR & N; with bR = 1, N
        // = 1 the result is 1, and with N = 0 it is 0.
        state.aN = state.bR & (~state.N);
        state.aN ^= state.bR;
        // bU = (aN & ~al) ^ aL is merged into bI, which then passes through OR with F and XOR with
        // bq before being folded into ai.
        state.bU = state.aN & (~state.al);
        state.bU ^= state.aL;
        state.bI ^= state.bU;
        state.bI |= state.F;
        state.bI ^= state.bq;
        state.ai ^= state.bI;
        // Everything from here to the fold into cb uses the new ai together with g, o and M; bI,
        // bq, bU, aL, bL, bZ, bh, bc, bC, aT, be, bg, ao, aO, cd and bG are rebuilt from these.
        state.bI = state.g & state.ai;
        state.bq = state.g & (~state.ai);
        state.bq &= state.o;
        state.bq ^= state.ai;
        state.bh ^= state.ai;
        // aL and bU both start as g & ai & ~M; bU then goes on through cf and o, while aL is kept
        // for a later combination with E.
        state.bU = state.ai & (~state.M);
        state.aL = state.g & state.bU;
        state.bU = state.g & state.bU;
        state.bU ^= state.ai;
        state.cf ^= state.bU;
        state.bU &= (~state.o);
        state.bU ^= state.ai;
        // bL = M & ~ai; bZ becomes ((g & bL) ^ bL) & ~o, which equals bL & ~g & ~o, because (g &
        // bL) ^ bL clears the bits where g is set.
        state.bL = state.M & (~state.ai);
        state.bZ = state.g & state.bL;
        state.bZ ^= state.bL;
        state.bZ &= (~state.o);
        // bL is reassigned twice in a row, first to g & bL and then to o & ~(g & bL), and is
        // finally XORed with the bh still held from before.
        state.bL = state.g & state.bL;
        state.bL = state.o & (~state.bL);
        state.bL ^= state.bh;
        // bh = M | ai; bC is then bh & ~ai, which is M & ~ai, before it becomes (g & ~bC) ^ bh.
        state.bh = state.M | state.ai;
        state.bc = state.g & (~state.bh);
        state.bI ^= state.bh;
        state.bI = state.o & (~state.bI);
        state.bC = state.bh & (~state.ai);
        state.bC = state.g & (~state.bC);
        state.bC ^= state.bh;
        // bh is replaced by M & ai, so be = ai & ~bh is ai & ~M.
        state.bh = state.M & state.ai;
        state.aT = state.bh ^ state.g;
        state.aT = state.o | state.aT;
        state.be = state.ai & (~state.bh);
        state.bg = state.g & (~state.be);
        // ao reads bg before bg is ORed with o, so ao gets g & ~be & o from the earlier value.
        state.ao = state.bg & state.o;
        state.bg = state.o | state.bg;
        state.bg ^= state.cd;
        state.be = state.g & (~state.be);
        state.be ^= state.bh;
        state.aT ^= state.be;
        // aO combines its previous value with bh, is masked by o and XORed with cd; cd must still
        // hold its earlier value here, because it is reassigned to M ^ ai just after.
        state.aO = state.bh ^ state.aO;
        state.aO = state.o & state.aO;
        state.aO ^= state.cd;
        state.cd = state.M ^ state.ai;
        state.bG = state.g & (~state.cd);
        state.bG ^= state.bh;
        state.bI ^= state.bG;
        state.cd ^= state.g;
        state.ao ^= state.cd;
        // cb accumulates aN (the bR & N value), then goes through OR with V, XOR with bf, AND with
        // ~F and XOR with bP; bf and bP are still their earlier values, and the result is folded
        // into k.
        state.cb ^= state.aN;
        state.cb |= state.V;
        state.cb ^= state.bf;
        state.cb &= (~state.F);
        state.cb ^= state.bP;
        state.k ^= state.cb;
        // bR = ((ad & ~bR) | N) ^ bY uses the old bY, which is overwritten right after by (al &
        // ~bR) ^ ce.
        state.bR = state.ad & (~state.bR);
        state.bR |= state.N;
        state.bR ^= state.bY;
        state.bY = state.al & (~state.bR);
        state.bY ^= state.ce;
        state.am ^= state.bY;
        state.bR &= (~state.al);
        state.bR ^= state.bF;
        // as collects bR, is masked by ~F and XORed with am before folding into i; every later use
        // of i sees the new value.
        state.as ^= state.bR;
        state.as &= (~state.F);
        state.as ^= state.am;
        state.i ^= state.as;
        // These steps split i and G into their combinations; bR and bF both get i & G & ~y, and
        // am, bY and cb all get i & G.
        state.as = state.i & (~state.G);
        state.am = state.i & state.G;
        state.bR = state.am & (~state.y);
        state.bF = state.am & (~state.y);
        state.bY = state.i & state.G;
        // (i & ~G) ^ G equals i | G: where G = 1 the XOR gives 1, and where G = 0 it gives i.
        state.ce = state.i & (~state.G);
        state.ce ^= state.G;
        state.cb = state.i & state.G;
        state.bP = state.i & (~state.G);
        // bf = j & ~b passes through bw and bV into E, and it is also kept for the ap chain
        // further down.
        state.bf = state.j & (~state.b);
        state.bw ^= state.bf;
        state.bw &= (~state.al);
        state.bw ^= state.br;
        state.bV ^= state.bw;
        state.E ^= state.bV;
        // The steps after this fold all read the updated E; aL, bC and bZ are each ORed with E
        // before being combined with a value prepared earlier.
        state.aL |= state.E;
        state.aL = state.bq ^ state.aL;
        state.bC |= state.E;
        state.bC ^= state.be;
        state.bZ |= state.E;
        state.bZ ^= state.aT;
        state.bN ^= state.E;
        // aT = a | E, so be = aT & ~E reduces to a & ~E; for a = 1, E = 0 it is 1, and for a = 1,
        // E = 1 it is 0.
        state.aT = state.a | state.E;
        state.be = state.aT & (~state.E);
        state.bq = state.ac & (~state.be);
        state.bq ^= state.a;
        state.bV = state.ac & (~state.aT);
        state.bV ^= state.aT;
        state.bw = state.ac & (~state.aT);
        // br = a & E, aD = a & ~E, ci = E & ~a and ao = a ^ E give the ways a and E combine, and
        // most values in this block are ac masked against one of them.
        state.br = state.a & state.E;
        state.aN = state.ac & state.br;
        state.aN ^= state.a;
        state.cd = state.ac & state.br;
        state.bG = state.ac & state.br;
        state.bG ^= state.E;
        state.aD = state.a & (~state.E);
        state.bw ^= state.aD;
        // bp, aJ, aS, ch and aD all start from ac & aD, each taken before aD itself is replaced by
        // that same value at the end.
        state.bp = state.ac & state.aD;
        state.az = state.aD ^ state.ac;
        state.aJ = state.ac & state.aD;
        state.aJ ^= state.E;
        state.aS = state.ac & state.aD;
        state.ch = state.ac & state.aD;
        state.ch ^= state.br;
        state.aD = state.ac & state.aD;
        // bh reads the old bc before bc is rebuilt as (ac & E) ^ br.
        state.bh &= (~state.E);
        state.bh ^= state.bc;
        state.bc = state.ac & state.E;
        state.bc ^= state.br;
        state.ci = state.E & (~state.a);
        state.bp ^= state.ci;
        state.ci = state.ac & state.ci;
        // bI is ORed with E and XORed with bL, and only then is bL rebuilt as a ^ (ac & E).
        state.bI |= state.E;
        state.bI = state.bL ^ state.bI;
        state.bL = state.ac & state.E;
        state.bL = state.a ^ state.bL;
        state.cf &= (~state.E);
        state.cf ^= state.aO;
        state.bg &= (~state.E);
        state.bg ^= state.ao;
        state.ao = state.a ^ state.E;
        state.aO = state.ac & (~state.ao);
        state.ci = state.ao ^ state.ci;
        state.aS = state.ao ^ state.aS;
        state.ao = state.ac & (~state.ao);
        state.ao ^= state.a;
        // bU ends as (bU & ~E) ^ aF.
        state.bU &= (~state.E);
        state.bU ^= state.aF;
        // ap, bs and aR chain XORs starting from bf before aR is masked by ~H; H here is the value
        // before its own fold further down.
        state.ap = state.bf ^ state.ap;
        state.bs = state.ap ^ state.bs;
        state.aR = state.bs ^ state.aR;
        state.aR = state.H & (~state.aR);
        state.aR ^= state.n;
        state.O ^= state.aR;
        // aR and n both get y & ~O, and bs and ap both get O | y, using the freshly updated O.
        state.aR = state.y & (~state.O);
        state.n = state.y & (~state.O);
        state.bs = state.O | state.y;
        state.ap = state.O | state.y;
        // (r | b) ^ b keeps the bits of r that are clear in b, i.e. r & ~b; the value then goes
        // through z, ca, aM, ~H and bS before folding into m.
        state.bf = state.r | state.b;
        state.bf ^= state.b;
        state.bf &= state.z;
        state.bf ^= state.ca;
        state.aM = state.bf ^ state.aM;
        state.aM = state.H & (~state.aM);
        state.aM ^= state.bS;
        state.m ^= state.aM;
        // The ba and aC chain updates L, and all the L-masked values that follow read the new L.
        state.ba &= (~state.c);
        state.ba ^= state.bJ;
        state.aC = state.ba ^ state.aC;
        state.aC |= state.ae;
        state.aC ^= state.bu;
        state.L ^= state.aC;
        // Each step here masks a field with L or ~L and XORs in a partner; order matters where a
        // target such as s, ax, ay or aq is read again after being rewritten.
        state.aq = state.L & state.aq;
        state.aq ^= state.s;
        state.aq |= state.aj;
        state.s = state.L & state.ax;
        state.s ^= state.an;
        state.s |= state.bA;
        state.bK = state.L & state.bK;
        state.bK ^= state.aQ;
        state.aA = state.L & (~state.aA);
        state.aA ^= state.by;
        state.aw = state.L & state.aw;
        state.aw ^= state.ay;
        state.aw |= state.aj;
        state.ay = state.L & (~state.bo);
        state.ay ^= state.aB;
        state.s ^= state.ay;
        state.ax = state.L & state.ax;
        state.ax ^= state.bO;
        state.ax |= state.bA;
        state.bv = state.L & state.bv;
        state.bv ^= state.at;
        state.bv &= (~state.aj);
        state.aG = state.L & (~state.aG);
        state.aG ^= state.ar;
        state.aq ^= state.aG;
        // q absorbs aq, and the steps after it derive many combinations of q, G and i, each masked
        // by y or a.
        state.q ^= state.aq;
        state.aq = state.G & state.q;
        state.cb ^= state.aq;
        state.cb |= state.y;
        state.aG = state.G & (~state.aq);
        state.aG = state.i & (~state.aG);
        state.aG ^= state.aq;
        state.ar = state.i & state.aq;
        state.at = state.i & state.q;
        state.bO = state.at & (~state.y);
        state.bO ^= state.ce;
        state.at |= state.y;
        state.ay = state.G & (~state.q);
        state.ay ^= state.i;
        state.bF ^= state.ay;
        state.bF &= (~state.a);
        // aB = q & ~G feeds by and bY; by = (((i & aB) ^ aq) | y) ^ aG, using the aG built just
        // above.
        state.aB = state.q & (~state.G);
        state.by = state.i & state.aB;
        state.by ^= state.aq;
        state.by |= state.y;
        state.by ^= state.aG;
        state.bY ^= state.aB;
        state.aG = state.bY & (~state.y);
        state.aG ^= state.as;
        state.aG &= (~state.a);
        state.aG ^= state.bO;
        state.bY = state.y & (~state.bY);
        state.bY ^= state.as;
        state.bY |= state.a;
        state.bO = state.aB & (~state.a);
        state.aB |= state.y;
        // aq = q | G; aQ is first aq ^ i, then aq & ~G, which is q & ~G.
        state.aq = state.q | state.G;
        state.aQ = state.aq ^ state.i;
        state.cb ^= state.aQ;
        state.aQ = state.aq & (~state.G);
        state.bP ^= state.aQ;
        state.an = state.bP | state.y;
        state.an ^= state.am;
        state.an &= (~state.a);
        state.bP |= state.y;
        state.bP ^= state.ay;
        state.bY ^= state.bP;
        // (i & ~aq) ^ aq equals i | aq, that is i | q | G, before being masked into y & ~bP.
        state.bP = state.i & (~state.aq);
        state.bP ^= state.aq;
        state.bP = state.y & (~state.bP);
        state.bP ^= state.ce;
        state.bO ^= state.bP;
        // bP is reused as q ^ G and appears in ce, at, bR and ar.
        state.bP = state.q ^ state.G;
        state.ce = state.i & state.bP;
        state.ce ^= state.aQ;
        state.aB ^= state.ce;
        state.aB &= (~state.a);
        state.aB ^= state.by;
        state.at ^= state.bP;
        state.bF ^= state.at;
        state.bR ^= state.bP;
        state.bR |= state.a;
        state.bR ^= state.cb;
        state.ar ^= state.bP;
        state.ar = state.y & state.ar;
        state.ar ^= state.as;
        state.an ^= state.ar;
        // bl, bo and bd are further L-masked values; bd goes through aj and aA and is folded into
        // w.
        state.bl = state.L & state.bl;
        state.bl ^= state.bB;
        state.ax ^= state.bl;
        state.bo = state.L & (~state.bo);
        state.bo ^= state.bD;
        state.bo |= state.bA;
        state.bd = state.L & (~state.bd);
        state.bd ^= state.bk;
        state.bd &= (~state.aj);
        state.bd ^= state.aA;
        state.w ^= state.bd;
        // The new w gates four earlier results in turn: bh into D, aL into H, bC into Z and cf
        // into ad.
        state.bh = state.w & (~state.bh);
        state.bh ^= state.bg;
        state.D ^= state.bh;
        state.aL = state.aL & state.w;
        state.aL ^= state.bU;
        state.H ^= state.aL;
        state.bC = state.w & (~state.bC);
        state.bC ^= state.bI;
        state.Z ^= state.bC;
        state.cf = state.w & (~state.cf);
        state.cf ^= state.bZ;
        state.ad ^= state.cf;
        // bn is rebuilt from L and bM and merged into bo; ak then absorbs (ah & bo) ^ ax.
        state.bn = state.L & (~state.bn);
        state.bn ^= state.bM;
        state.bo ^= state.bn;
        state.bn = state.ah & state.bo;
        state.bn ^= state.ax;
        state.ak ^= state.bn;
        // From here most values are masked by ak or ~ak and by M, then combined with U; they are
        // the a, E and ac values prepared above.
        state.bn = state.ch & (~state.ak);
        state.bn ^= state.ao;
        state.bn = state.M & (~state.bn);
        state.ao = state.bq & (~state.ak);
        state.ao ^= state.bG;
        state.aT = state.aT & (~state.ak);
        state.aT ^= state.aN;
        state.aT = state.M & (~state.aT);
        state.aJ = state.aJ & (~state.ak);
        state.aJ ^= state.bq;
        state.aN = state.ak & (~state.bp);
        state.aN ^= state.br;
        state.bV = state.bV & (~state.ak);
        state.bV ^= state.E;
        state.aT ^= state.bV;
        state.aT = state.U | state.aT;
        state.bV = state.bq & (~state.ak);
        state.bV ^= state.ch;
        state.bV = state.M & state.bV;
        state.bL |= state.ak;
        state.bL ^= state.az;
        state.bV ^= state.bL;
        state.aT ^= state.bV;
        state.l ^= state.aT;
        // F takes the fold of an after masking by ~ak; the steps that follow derive the
        // combinations of F and ad.
        state.an = state.an & (~state.ak);
        state.an ^= state.bY;
        state.F ^= state.an;
        // an = F | ad, so aT = F & ~ad; bV = ad & F makes bL = ad & ~F, the same as bM, while az =
        // F & ~ad equals aT.
        state.an = state.F | state.ad;
        state.aT = state.an & (~state.ad);
        state.bV = state.ad & state.F;
        state.bL = state.ad & (~state.bV);
        state.az = state.F & (~state.ad);
        state.bG = state.F ^ state.ad;
        state.bM = state.ad & (~state.F);
        state.aS = state.aS & (~state.ak);
        state.aS ^= state.be;
        state.be = state.ak | state.ci;
        state.be ^= state.bw;
        state.be = state.M & (~state.be);
        state.be ^= state.aJ;
        // aG ends as ((aG | ak) ^ bF) ^ bA using the old bF, which is replaced next.
        state.aG |= state.ak;
        state.aG ^= state.bF;
        state.aG ^= state.bA;
        state.bF = state.ak & (~state.a);
        state.bF ^= state.ch;
        state.bF = state.M & state.bF;
        state.bF ^= state.aN;
        state.bF = state.U | state.bF;
        state.bF ^= state.be;
        state.j ^= state.bF;
        state.cd = state.cd & (~state.ak);
        state.cd ^= state.aD;
        state.cd = state.M & (~state.cd);
        state.cd ^= state.ao;
        state.bc |= state.ak;
        state.bc ^= state.bp;
        state.bn ^= state.bc;
        // aB is folded into B and then rebuilt from a, ak, bN and M for the later fold into aj.
        state.aB = state.ak & (~state.aB);
        state.aB ^= state.bY;
        state.B ^= state.aB;
        state.aB = state.a & (~state.ak);
        state.aB ^= state.bN;
        state.aB = state.M & (~state.aB);
        state.bO = state.bO & (~state.ak);
        state.bO ^= state.bR;
        state.P ^= state.bO;
        // bO, bR, bY, bp and ao all become H & P, and bN = H & ~P; bc = (H & ~P) ^ P equals H | P.
        state.bO = state.H & state.P;
        state.bR = state.H & state.P;
        state.bN = state.H & (~state.P);
        state.bY = state.H & state.P;
        state.bc = state.H & (~state.P);
        state.bc ^= state.P;
        state.bp = state.H & state.P;
        state.ao = state.H & state.P;
        state.bq |= state.ak;
        state.bq = state.aO ^ state.bq;
        state.aB ^= state.bq;
        state.aB &= (~state.U);
        state.aB ^= state.cd;
        // aj absorbs aB, and the new aj is used at once to give aB = aj ^ F.
        state.aj ^= state.aB;
        state.aB = state.aj ^ state.F;
        // br is built from ci, M, aS, U, bn and ah, and is read many times in the R block below.
        state.br |= state.ak;
        state.br = state.ci ^ state.br;
        state.br = state.M & (~state.br);
        state.br ^= state.aS;
        state.br |= state.U;
        state.br = state.bn ^ state.br;
        state.br ^= state.ah;
        state.bo |= state.ah;
        state.bo ^= state.ax;
        // aa takes bo; the steps after combine aa with C, K, S and g and mask them by ai before
        // the folds into d, f, x and r.
        state.aa ^= state.bo;
        state.bo = state.C | state.aa;
        state.bo = state.K & (~state.bo);
        state.bo = state.aa ^ state.bo;
        // ax = aa & ~C, so bn = aa & ~ax equals aa & C.
        state.ax = state.aa & (~state.C);
        state.bn = state.aa & (~state.ax);
        state.aS = state.S | state.bn;
        state.ci = state.K & state.ax;
        state.ci ^= state.ax;
        state.bW ^= state.ax;
        state.bW &= (~state.S);
        state.bW ^= state.bt;
        state.bW = state.g & state.bW;
        state.cd = state.K & state.ax;
        state.bz ^= state.ax;
        state.bW ^= state.bz;
        state.bW &= (~state.ai);
        state.bz = state.K & (~state.aa);
        state.aY ^= state.aa;
        state.aY &= (~state.S);
        state.aY ^= state.aa;
        state.aY = state.g & state.aY;
        state.aY ^= state.bo;
        state.aY |= state.ai;
        state.bo = state.aa & (~state.S);
        state.bo ^= state.ci;
        state.bo = state.g & state.bo;
        state.bo ^= state.bi;
        state.bo |= state.ai;
        state.bi = state.C & (~state.aa);
        state.bq = state.K & (~state.bi);
        state.bq ^= state.aa;
        state.bq |= state.S;
        state.bq ^= state.cd;
        state.bq = state.g & state.bq;
        state.cd = state.K & (~state.bi);
        state.cd &= (~state.S);
        state.aO = state.bi & (~state.S);
        state.bi = state.K & state.bi;
        state.bi ^= state.C;
        state.bi &= state.S;
        state.bi = state.g & (~state.bi);
        state.aD = state.C & state.aa;
        state.bF = state.K & state.aD;
        state.bF ^= state.aa;
        state.bF &= (~state.S);
        state.bF ^= state.ci;
        state.bF = state.g & (~state.bF);
        state.aD ^= state.K;
        state.aD &= state.S;
        state.aD ^= state.bt;
        state.aD = state.g & state.aD;
        // bt = C ^ aa, then aS = bt ^ K and ci = aS ^ S.
        state.bt = state.C ^ state.aa;
        state.ci = state.K & (~state.bt);
        state.ci ^= state.bn;
        state.aS ^= state.ci;
        state.aD ^= state.aS;
        state.aS = state.bt ^ state.K;
        state.ci = state.aS ^ state.S;
        state.bi ^= state.ci;
        state.aY ^= state.bi;
        state.d ^= state.aY;
        // bc is masked by ~d using the new d, and aY is reused as d & H.
        state.bc &= (~state.d);
        state.aY = state.d & state.H;
        state.bz ^= state.bt;
        state.cd ^= state.bz;
        state.bF ^= state.cd;
        state.bo ^= state.bF;
        state.f ^= state.bo;
        // With the new f, these give f ^ Z, f | Z, f & ~Z (in both cd and bz), f & Z and Z & ~f.
        state.bo = state.f ^ state.Z;
        state.bF = state.f | state.Z;
        state.cd = state.bF & (~state.Z);
        state.bz = state.f & (~state.Z);
        state.bi = state.Z & state.f;
        state.ci = state.Z & (~state.bi);
        state.bn = state.K & state.bt;
        state.bn ^= state.ax;
        state.aO ^= state.bn;
        state.bn = state.g & state.aO;
        state.bn ^= state.aO;
        state.bn |= state.ai;
        state.bn ^= state.aD;
        state.x ^= state.bn;
        // aB is masked by ~x only after x has taken bn, so the mask uses the updated x.
        state.aB &= (~state.x);
        state.bn = state.K & (~state.bt);
        state.bn ^= state.bt;
        state.bn |= state.S;
        state.bn ^= state.aS;
        state.bq ^= state.bn;
        state.bW ^= state.bq;
        state.r ^= state.bW;
        // bx and bv fold into e; the long block after this builds values from e, A, Q and ag.
        state.bx = state.L & (~state.bx);
        state.bx ^= state.aE;
        state.bv ^= state.bx;
        state.e ^= state.bv;
        // bT ORs e into its own previous value, XORs bX (still the old bX) and is masked with m;
        // bX is replaced just after.
        state.bT = state.e | state.bT;
        state.bT = state.bX ^ state.bT;
        state.bT = state.m & (~state.bT);
        // bX = A & e, so bv = e & ~bX is e & ~A.
        state.bX = state.A & state.e;
        state.bv = state.e & (~state.bX);
        state.bx = state.Q | state.bv;
        state.bx ^= state.bX;
        state.aE = state.ag | state.bx;
        state.bW = state.ag | state.bv;
        state.av ^= state.bv;
        state.bv ^= state.Q;
        state.bq = state.Q | state.bX;
        state.bq = state.e ^ state.bq;
        state.aV ^= state.bX;
        state.aV = state.ag | state.aV;
        state.aV = state.bq ^ state.aV;
        state.bq = state.Q | state.bX;
        state.bq ^= state.bX;
        state.bq = state.ag | state.bq;
        state.bn = state.Q | state.bX;
        // aX, cc, aZ, bE, aU and aW are each combined with e while still holding their earlier
        // values, so each read must stay before its overwrite.
        state.aS = state.aX & state.e;
        state.aS = state.cc ^ state.aS;
        state.aS = state.m & (~state.aS);
        state.bt = state.e & (~state.Q);
        state.aD = state.ag | state.bt;
        state.aD ^= state.bv;
        state.aX = state.aX & (~state.e);
        state.aX = state.bH ^ state.aX;
        state.bT = state.aX ^ state.bT;
        state.cc = state.e | state.cc;
        state.cc = state.bm ^ state.cc;
        state.bm = state.A & (~state.e);
        state.aZ = state.e | state.aZ;
        state.aZ = state.bQ ^ state.aZ;
        state.aS = state.aZ ^ state.aS;
        state.bE = state.bE & state.e;
        state.bE = state.bH ^ state.bE;
        // bH is reused as A ^ e, after its old value was read into aX and bE; aZ, aX and bn derive
        // from it.
        state.bH = state.A ^ state.e;
        state.bn = state.bH ^ state.bn;
        state.bn &= (~state.ag);
        state.aZ = state.bH & (~state.Q);
        state.aX = state.Q | state.bH;
        state.aX = state.bm ^ state.aX;
        state.au ^= state.aX;
        state.aX = state.bH & (~state.Q);
        state.aX = state.A ^ state.aX;
        state.aU = state.aU & (~state.e);
        state.aU = state.bQ ^ state.aU;
        state.aU = state.m & state.aU;
        state.aU ^= state.cc;
        // cc and aU are combined with ag and bT, then folded into al and ab.
        state.cc = state.ag & (~state.aU);
        state.cc ^= state.bT;
        state.al ^= state.cc;
        state.aU &= (~state.ag);
        state.aU ^= state.bT;
        state.ab ^= state.aU;
        // aU, bT and cc all start as ab | D; cc ^ D leaves ab & ~D, and bQ = D ^ ab.
        state.aU = state.ab | state.D;
        state.bT = state.ab | state.D;
        state.cc = state.ab | state.D;
        state.cc ^= state.D;
        state.bQ = state.D ^ state.ab;
        // aW combines its old value with e, cg, m and bE, then passes through ag and aS into J.
        state.aW = state.aW & (~state.e);
        state.aW = state.cg ^ state.aW;
        state.aW = state.m & state.aW;
        state.aW = state.bE ^ state.aW;
        state.bE = state.ag | state.aW;
        state.bE = state.aS ^ state.bE;
        state.J ^= state.bE;
        // bE = d & ~J, so cg = d & ~bE equals d & J, the same as bm; bv = J & ~d, and aO = d | bv
        // equals d | J.
        state.bE = state.d & (~state.J);
        state.cg = state.d & (~state.bE);
        state.bm = state.J & state.d;
        state.bv = state.J & (~state.d);
        state.aO = state.d | state.bv;
        state.ax = state.bv & state.l;
        state.be = state.bv & state.l;
        state.aN = state.J ^ state.d;
        state.ch = state.J | state.d;
        // aJ and bw both get l & ~(J | d), and cf = (J | d) & l.
        state.aJ = state.l & (~state.ch);
        state.bw = state.l & (~state.ch);
        state.cf = state.ch & state.l;
        // aW is reused after its fold: (aW & ag) ^ aS goes into X.
        state.aW = state.aW & state.ag;
        state.aW = state.aS ^ state.aW;
        state.X ^= state.aW;
        state.aW = state.e & (~state.Q);
        state.aW = state.bH ^ state.aW;
        state.bq = state.aW ^ state.bq;
        state.aW = state.e & (~state.A);
        state.aS = state.aW & (~state.Q);
        state.aS = state.bX ^ state.aS;
        state.bZ = state.aW & (~state.Q);
        state.bZ = state.aW ^ state.bZ;
        state.bn = state.bZ ^ state.bn;
        state.aW = state.aW & (~state.Q);
        state.aW = state.bH ^ state.aW;
        state.aE = state.aW ^ state.aE;
        state.aW = state.e & (~state.Q);
        state.aW = state.bX ^ state.aW;
        state.aW &= (~state.ag);
        // bX is now e | A, and bH, bt, bZ, bx and bC are rebuilt from it.
        state.bX = state.e | state.A;
        state.aW = state.bX ^ state.aW;
        state.bH = state.bX & (~state.Q);
        state.bH = state.bX ^ state.bH;
        state.bH = state.ag & state.bH;
        state.bH ^= state.bt;
        // (Q | bX) ^ bX gives Q & ~bX.
        state.bt = state.Q | state.bX;
        state.bt = state.bX ^ state.bt;
        state.bZ = state.ag | state.bt;
        state.bZ = state.bx ^ state.bZ;
        state.bW ^= state.bt;
        state.bx = state.bt & state.ag;
        state.bC = state.bX & (~state.e);
        state.aH ^= state.bC;
        state.bx ^= state.bC;
        state.bC = state.ag | state.bC;
        state.bC = state.bt ^ state.bC;
        state.aZ = state.bX ^ state.aZ;
        state.aZ = state.ag | state.aZ;
        state.aZ = state.av ^ state.aZ;
        // aP is updated from L and aK and folded through aw into c; the block after derives
        // combinations of c, O, y and G.
        state.aP = state.L & (~state.aP);
        state.aP = state.aK ^ state.aP;
        state.aw = state.aP ^ state.aw;
        state.c ^= state.aw;
        // (A & ~c) ^ c equals A | c.
        state.aw = state.A & (~state.c);
        state.aw ^= state.c;
        state.aP = state.c & (~state.O);
        state.aK = state.c ^ state.O;
        state.av = state.c & (~state.y);
        state.bX = state.av & (~state.O);
        state.bs ^= state.av;
        state.bs = state.G & (~state.bs);
        state.av = state.c & (~state.k);
        state.bt = state.O | state.c;
        state.bI = state.y & state.c;
        state.aL = state.bI & (~state.O);
        state.bX ^= state.bI;
        state.bX = state.G | state.bX;
        state.bt ^= state.bI;
        state.bt ^= state.G;
        state.bU = state.c & (~state.bI);
        state.bh = state.O | state.bU;
        state.bg = state.bh & (~state.G);
        state.bh = state.bh | state.G;
        state.aP ^= state.bU;
        state.bd = state.bI & (~state.G);
        state.aA = state.c & (~state.G);
        state.bk = state.y & (~state.c);
        state.bl = state.bk & (~state.O);
        state.bB = state.bk & (~state.O);
        state.bB = state.c ^ state.bB;
        state.bB = state.G & state.bB;
        state.bB ^= state.bU;
        state.aR ^= state.bk;
        state.aR = state.aR & (~state.G);
        state.bk = state.y | state.c;
        state.bl = state.bk ^ state.bl;
        state.aA ^= state.bl;
        state.bl = state.O | state.bk;
        state.bl ^= state.bI;
        state.bl = state.bl | state.G;
        state.bl ^= state.bk;
        state.bk = state.O | state.bk;
        state.bs ^= state.bk;
        state.bd ^= state.bk;
        state.bk = state.bk | state.G;
        state.bI = state.c & (~state.O);
        state.ar = state.bI & (~state.G);
        state.ar = state.aK ^ state.ar;
        state.aK = state.y ^ state.c;
        state.as = state.O | state.aK;
        state.as = state.as | state.G;
        state.bP = state.O | state.aK;
        state.bP = state.c ^ state.bP;
        state.as = state.bP ^ state.as;
        state.n ^= state.aK;
        state.bk ^= state.n;
        state.n = state.aK & (~state.O);
        state.n = state.G & state.n;
        state.n ^= state.bI;
        state.ap ^= state.aK;
        state.aR = state.ap ^ state.aR;
        state.aL ^= state.aK;
        state.bX ^= state.aL;
        state.aK ^= state.O;
        state.bg ^= state.aK;
        state.bj = state.bj & (~state.L);
        state.bj = state.bD ^ state.bj;
        state.bA = state.bj & (~state.bA);
        state.bA = state.bK ^ state.bA;
        state.bK = state.ah & state.bA;
        state.bK = state.s ^ state.bK;
        state.I ^= state.bK;
        state.aZ = state.I | state.aZ;
        state.aZ = state.aH ^ state.aZ;
        state.bC = state.bC & (~state.I);
        state.bC = state.bx ^ state.bC;
        state.bC = state.Y & (~state.bC);
        state.bx = state.A & state.I;
        state.aH = state.bx & (~state.k);
        // bK = I | c, so bD = bK & ~c is I & ~c; aK, aL and bD then all start as A & ~(I & ~c).
        state.bK = state.I | state.c;
        state.bj = state.bK | state.k;
        state.bD = state.bK & (~state.c);
        state.aK = state.A & (~state.bD);
        state.aL = state.A & (~state.bD);
        state.bD = state.A & (~state.bD);
        state.bD = state.c ^ state.bD;
        state.bD = state.bD & (~state.k);
        state.ap = state.A & (~state.bK);
        state.ap = state.k | state.ap;
        state.bI = state.c & state.I;
        state.aL = state.bI ^ state.aL;
        state.bP = state.aL & (~state.k);
        state.cb = state.c & (~state.bI);
        state.at = state.A & state.bI;
        state.at = state.bI ^ state.at;
        state.bj = state.at ^ state.bj;
        state.bW = state.bW & (~state.I);
        state.bW = state.aD ^ state.bW;
        state.bW = state.Y & (~state.bW);
        state.bW = state.aZ ^ state.bW;
        // V takes bW, and bW is at once reused as V & an.
        state.V ^= state.bW;
        state.bW = state.V & state.an;
        state.aX = state.aX & (~state.I);
        state.aX = state.bH ^ state.aX;
        state.aX = state.Y & (~state.aX);
        state.bH = state.I & (~state.c);
        state.aZ = state.A & state.bH;
        state.aZ = state.bI ^ state.aZ;
        state.aH = state.aZ ^ state.aH;
        state.aH = state.aI & state.aH;
        state.aH = state.bj ^ state.aH;
        state.aH = state.aH & (~state.bb);
        state.aZ = state.aI & state.aZ;
        state.bj = state.A & state.bH;
        state.bj = state.bK ^ state.bj;
        state.bj |= state.k;
        state.bj = state.aw ^ state.bj;
        state.bj = state.aI & (~state.bj);
        state.aS = state.I | state.aS;
        state.aS = state.bq ^ state.aS;
        state.aX = state.aS ^ state.aX;
        // v takes aX; aS and aX then both become D & ~(f ^ v), and (v & ~f) ^ f equals v | f.
        state.v ^= state.aX;
        state.aX = state.f ^ state.v;
        state.aS = state.D & (~state.aX);
        state.aX = state.D & (~state.aX);
        state.bq = state.v & (~state.f);
        state.bq = state.f ^ state.bq;
        state.aw = state.A & (~state.I);
        state.aw = state.bI ^ state.aw;
        state.bP = state.aw ^ state.bP;
        state.bP = state.aI & (~state.bP);
        state.aw = state.A & (~state.I);
        state.aw = state.c ^ state.aw;
        state.aw = state.aw & (~state.k);
        state.aw = state.aL ^ state.aw;
        state.aw = state.aI & state.aw;
        state.aL = state.c & (~state.I);
        state.bI = state.A & state.aL;
        state.bI = state.I ^ state.bI;
        state.bI |= state.k;
        state.bK = state.aL ^ state.A;
        state.aD = state.k & state.bK;
        state.aD = state.bx ^ state.aD;
        state.aD = state.aI & state.aD;
        state.bx = state.bK & (~state.k);
        state.av = state.bK ^ state.av;
        state.aw = state.av ^ state.aw;
        state.aw = state.aw & (~state.bb);
        state.aL = state.A & state.aL;
        state.bI = state.aL ^ state.bI;
        state.bI = state.aI & state.bI;
        // aL = I ^ c feeds av and bx on the way to the fold into N, and later aK and ap on the way
        // to R.
        state.aL = state.I ^ state.c;
        state.av = state.A & (~state.aL);
        state.av = state.bH ^ state.av;
        state.av = state.k & state.av;
        state.av = state.at ^ state.av;
        state.av = state.aI & (~state.av);
        state.bx = state.aL ^ state.bx;
        state.aD = state.bx ^ state.aD;
        state.aD |= state.bb;
        state.bx = state.aL ^ state.k;
        state.bP = state.bx ^ state.bP;
        state.aw = state.bP ^ state.aw;
        // After N is updated, the block computes many forms of N, F, aj, ad, an and aT, masked by
        // V and al, and some take x as a final OR mask.
        state.N ^= state.aw;
        state.aw = state.N | state.F;
        state.aw = state.aw & (~state.V);
        state.bP = state.F & (~state.N);
        state.bW = state.bP ^ state.bW;
        state.bW = state.al & (~state.bW);
        state.bP = state.N | state.F;
        state.bP = state.an ^ state.bP;
        state.bx = state.bP & state.V;
        state.bP = state.bP & state.V;
        state.at = state.N | state.F;
        state.at = state.bV ^ state.at;
        state.bH = state.V & (~state.at);
        state.bG = state.N | state.bG;
        state.bG ^= state.F;
        // (aj & ~N) ^ aj keeps aj & N, and (N | aj) ^ aj below keeps N & ~aj.
        state.by = state.aj & (~state.N);
        state.by ^= state.aj;
        state.ce = state.by & (~state.F);
        state.aQ = state.by & (~state.x);
        state.aq = state.an & (~state.N);
        state.aq = state.aT ^ state.aq;
        state.bP = state.aq ^ state.bP;
        state.bP = state.al & (~state.bP);
        state.aq = state.N | state.aj;
        state.aq = state.aj ^ state.aq;
        state.ay = state.aq & state.F;
        state.aq = state.aq & state.F;
        state.am = state.N | state.bL;
        state.aC = state.V | state.am;
        state.aC = state.at ^ state.aC;
        state.bW = state.aC ^ state.bW;
        state.bx = state.am ^ state.bx;
        state.bx = state.al & (~state.bx);
        state.bL = state.N | state.bL;
        state.bL = state.an ^ state.bL;
        state.bH = state.bL ^ state.bH;
        state.am = state.F & (~state.N);
        state.am = state.bM ^ state.am;
        state.am &= (~state.V);
        state.am = state.bL ^ state.am;
        state.am = state.al & state.am;
        state.aC = state.az & (~state.N);
        state.aC = state.ad ^ state.aC;
        state.aw = state.aC ^ state.aw;
        state.bP = state.aw ^ state.bP;
        state.aw = state.az & (~state.N);
        state.at = state.N | state.aj;
        state.at = state.F & (~state.at);
        state.at = state.x | state.at;
        state.bu = state.N | state.an;
        state.ae = state.N | state.aT;
        state.ae = state.bV ^ state.ae;
        state.ae = state.V & (~state.ae);
        state.ae = state.bu ^ state.ae;
        state.am = state.ae ^ state.am;
        state.an ^= state.N;
        state.an = state.an & state.V;
        state.ae = state.N | state.aT;
        state.ae = state.aT ^ state.ae;
        state.an = state.ae ^ state.an;
        state.an = state.al & state.an;
        state.bu = state.ae & (~state.V);
        state.bu = state.bL ^ state.bu;
        state.bx = state.bu ^ state.bx;
        state.az = state.az & (~state.N);
        state.az = state.bV ^ state.az;
        state.bV = state.V & (~state.az);
        state.bV = state.bG ^ state.bV;
        state.bG = state.N | state.ad;
        state.bG = state.V & (~state.bG);
        state.bG = state.aC ^ state.bG;
        state.an = state.bG ^ state.an;
        state.bG = state.N | state.aj;
        state.aC = state.V & (~state.N);
        state.aC = state.aw ^ state.aC;
        state.aC = state.al & (~state.aC);
        state.aC = state.bV ^ state.aC;
        state.bV = state.aj ^ state.N;
        state.ce = state.bV ^ state.ce;
        state.ce = state.x | state.ce;
        state.aT ^= state.N;
        state.aT = state.aT & state.V;
        state.aT = state.ae ^ state.aT;
        state.aT = state.al & (~state.aT);
        state.aT = state.bH ^ state.aT;
        state.bH = state.bM ^ state.N;
        state.bH = state.V & (~state.bH);
        state.bH = state.az ^ state.bH;
        state.bH = state.al & state.bH;
        state.bM = state.bM & (~state.N);
        state.bM = state.F ^ state.bM;
        state.bM = state.V & (~state.bM);
        state.bH = state.bM ^ state.bH;
        state.bM = state.aj & (~state.N);
        state.bM = state.F | state.bM;
        state.bM = state.bV ^ state.bM;
        state.bM = state.x | state.bM;
        // aK, ap, bj, bI and aD close the earlier A, c and k chain and fold into R.
        state.aK = state.aL ^ state.aK;
        state.ap = state.aK ^ state.ap;
        state.bj = state.ap ^ state.bj;
        state.ap = state.k & state.aL;
        state.ap = state.bK ^ state.ap;
        state.bI = state.ap ^ state.bI;
        state.aD = state.bI ^ state.aD;
        state.R ^= state.aD;
        // aD and bI both start from bF & ~R; the following steps combine f, Z, bF, bz, bi, bo, cd
        // and ci with R, br, J and B.
        state.aD = state.bF & (~state.R);
        state.bI = state.bF & (~state.R);
        state.bI = state.cd ^ state.bI;
        state.ap = state.br & state.bI;
        state.bK = state.bi & (~state.R);
        state.bK = state.br & state.bK;
        state.aK = state.bz & (~state.R);
        state.aK = state.ci ^ state.aK;
        state.aK = state.J & (~state.aK);
        state.az = state.R | state.f;
        state.az = state.Z ^ state.az;
        state.az = state.br & state.az;
        state.ae = state.f & (~state.R);
        state.ae = state.Z ^ state.ae;
        state.aw = state.f & (~state.R);
        state.aw = state.bF ^ state.aw;
        state.aw = state.br & state.aw;
        state.bu = state.f & (~state.R);
        state.bu = state.cd ^ state.bu;
        state.aw = state.bu ^ state.aw;
        state.aw = state.J & (~state.aw);
        state.bu = state.R | state.bi;
        state.bL = state.br & (~state.bu);
        state.ba = state.bz ^ state.R;
        state.bK = state.ba ^ state.bK;
        state.ba = state.bF & (~state.R);
        state.ba = state.f ^ state.ba;
        state.ba = state.ba | state.br;
        state.ba = state.ae ^ state.ba;
        state.bJ = state.bo ^ state.R;
        state.bJ = state.br & state.bJ;
        state.bJ = state.aD ^ state.bJ;
        state.bJ = state.J & (~state.bJ);
        state.bJ = state.ba ^ state.bJ;
        state.ba = state.R | state.bo;
        state.ba = state.br & state.ba;
        state.ba = state.bI ^ state.ba;
        state.aK = state.ba ^ state.aK;
        state.ba = state.f & (~state.R);
        state.ba = state.bo ^ state.ba;
        state.ba = state.br & (~state.ba);
        state.bz = state.bz & (~state.R);
        state.bz = state.bF ^ state.bz;
        state.bF = state.R | state.f;
        state.bF = state.bi ^ state.bF;
        state.bF = state.bF | state.br;
        state.bF = state.bu ^ state.bF;
        state.bF = state.J & state.bF;
        state.bF = state.bK ^ state.bF;
        state.bF = state.B & (~state.bF);
        state.cd = state.R | state.cd;
        state.cd = state.bi ^ state.cd;
        state.ap = state.cd ^ state.ap;
        state.cd = state.ci ^ state.R;
        state.bK = state.br & state.cd;
        state.bK = state.ae ^ state.bK;
        state.ae = state.cd ^ state.br;
        state.aw = state.ae ^ state.aw;
        state.bF = state.aw ^ state.bF;
        state.bF ^= state.aI;
        state.cd = state.br & (~state.cd);
        state.cd = state.bz ^ state.cd;
        state.cd = state.J & state.cd;
        state.cd = state.ci ^ state.cd;
        state.cd = state.B & (~state.cd);
        // (f & ~R) ^ f keeps f & R.
        state.ci = state.f & (~state.R);
        state.ci = state.f ^ state.ci;
        state.ba = state.ci ^ state.ba;
        state.ba = state.J & (~state.ba);
        state.ba = state.ap ^ state.ba;
        state.cd = state.ba ^ state.cd;
        // U, g and u take three results built from the R combinations.
        state.U ^= state.cd;
        state.cd = state.R | state.Z;
        state.cd = state.bi ^ state.cd;
        state.az = state.cd ^ state.az;
        state.az = state.J & (~state.az);
        state.az = state.bK ^ state.az;
        state.az = state.az & state.B;
        state.az = state.bJ ^ state.az;
        state.g ^= state.az;
        state.az = state.R | state.f;
        state.bL = state.az ^ state.bL;
        state.bo = state.bo & (~state.R);
        state.bo = state.J & state.bo;
        state.bo = state.bL ^ state.bo;
        state.bo = state.B & state.bo;
        state.bo = state.aK ^ state.bo;
        state.u ^= state.bo;
        state.aL = state.A & state.aL;
        state.aL = state.cb ^ state.aL;
        state.aZ = state.aL ^ state.aZ;
        state.aZ = state.bb | state.aZ;
        state.aZ = state.bj ^ state.aZ;
        state.T ^= state.aZ;
        // The last steps leave aZ = T | D, bj = D ^ (ab | T | D), which is (ab | T) & ~D, aL = ab
        // & ~T and cb = T & ~ab in the state for later readers.
        state.aZ = state.T | state.D;
        state.bj = state.ab | state.aZ;
        state.bj = state.D ^ state.bj;
        state.aL = state.ab | state.T;
        state.aL = state.T ^ state.aL;
        state.cb = state.T & (~state.ab);
    }

    /**
     * The other constructor delegates here, so the state field is assigned in one place.
     */
    private BitsliceRound(CipherState state) {
        this.state = state;
    }
}
