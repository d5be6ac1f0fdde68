/*
 * Holds the working words of a bit-sliced computation as plain int fields with no methods. A Java
 * int has 32 bits, so each word carries 32 independent lanes. The fields are package-private and
 * mutable, so any class in the package reads and writes them by name. The order in which those
 * classes touch the fields defines the result.
 */
package unnamed;

/**
 * The words a bit-sliced circuit works on, each bit position one lane: BitsliceRound reads and
 * writes the short-named words, BitslicedCipher the slice words.
 */
final class CipherState {
    /**
     * Every field starts at 0 when a state is created. A reused instance keeps whatever the
     * previous pass left, unless a caller overwrites it.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, X, Y, Z, a, b, c, d, e, f;
    int g, i, j, k, l, m, n, o, q, r, s, u, v, w, x, y, z, aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ;
    int aK, aL, aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab, ac, ad, ae, ag, ah;
    int ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az, bA, bB, bC, bD, bE;
    int bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ, ba, bb;
    int bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by;
    int bz, ca, cb, cc, cd, ce, cf, cg, ch, ci;

    /**
     * The numbers in these names skip some values (there is no slice9, slice16 or slice22, for
     * example). No field can be reached by computing its number, so each is read and written by
     * its exact name.
     */
    int slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7, slice8, slice10, slice11;
    int slice12, slice13, slice14, slice15, slice17, slice18, slice19, slice20, slice21, slice23;
    int slice24, slice26, slice27, slice28, slice29, slice30, slice31, slice33, slice34, slice35;
    int slice36, slice37, slice38, slice39, slice40, slice41, slice42, slice43, slice44, slice45;
    int slice47, slice48, slice49, slice50, slice51, slice52, slice53, slice55, slice56, slice57;
    int slice58, slice60, slice63, slice64, slice65, slice66, slice67, slice68, slice69, slice70;
    int slice71, slice72, slice73, slice74, slice76, slice78, slice81, slice82, slice83, slice84;
    int slice85, slice86, slice87, slice88, slice89, slice90, slice91, slice92, slice93, slice94;
    int slice95, slice96, slice97, slice98, slice99, slice100, slice101, slice102, slice104;
    int slice105, slice108, slice109, slice110, slice111, slice112, slice113, slice114, slice115;
    int slice117, slice118, slice119, slice121, slice122, slice123, slice124, slice125, slice126;
    int slice127, slice128, slice130, slice131, slice132, slice133, slice134, slice135, slice136;
    int slice137, slice138, slice139, slice140, slice141, slice142, slice143, slice144, slice146;
    int slice147, slice148, slice149, slice150, slice151, slice153, slice154, slice155, slice156;
    int slice157, slice158, slice160, slice161, slice162, slice163, slice164, slice165, slice166;
    int slice167, slice168, slice171, slice172, slice173, slice174, slice175, slice176, slice177;
    int slice178, slice179, slice180, slice181, slice182, slice183, slice184, slice185, slice186;
    int slice187;
}
