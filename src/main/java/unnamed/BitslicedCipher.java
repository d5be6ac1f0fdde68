/*
 * Runs one fixed, straight-line boolean circuit over the integer fields of a shared CipherState.
 * The process method is a long run of AND, OR, XOR, AND-NOT and NOT assignments with no loops and
 * no branches. Because only bitwise operators are used, every bit position is an independent lane,
 * and each lane's result depends only on the same bit position of the operands. The fields serve
 * as inputs, scratch space and results at once: many are read for their value on entry, reused as
 * temporaries, and later updated by XOR, so the statement order is part of the computation. The
 * CipherState is handed in through the constructor and kept by reference, so the values left by
 * one call are the starting values of the next, and every other holder of that object sees them.
 */
package unnamed;

/**
 * Holds nothing of its own beyond the state reference; everything process computes lands in that
 * object's fields.
 */
final class BitslicedCipher implements BlockTransform {

	/**
	 * The reference is fixed at construction, but the CipherState it points to is rewritten field
	 * by field on every process call.
	 */
	final CipherState state;
	
	/**
	 * The only place the state is stored; it keeps the reference as given, so the circuit works
	 * directly on the caller's object.
	 */
	private BitslicedCipher(CipherState state) {
		this.state = state;
	}

	/**
	 * Package-visible way to build an instance; it delegates to the private constructor, so the
	 * new object shares the given CipherState.
	 */
	BitslicedCipher(CipherState state, byte marker) {
		this(state);
	}

	// Evaluates the bitsliced boolean circuit in place on the shared state words; the byte arrays are not used.
	@Override
	public final void process(final byte[] input, final byte[] output) {
		// Computes ((slice26 AND slice66) XOR slice139) OR slice42, with lanes cleared where
		// slice124 is set, reading slice66 and slice139 as they were on entry, before later steps
		// overwrite them. Example with 4-bit lanes: slice26=1100, slice66=1010, slice139=0110,
		// slice42=0001 and slice124=0100 give 1000, then 1110, then 1111, then 1011. The result
		// waits in slice1 until it is combined with the updated slice144.
		this.state.slice1 = this.state.slice26 & this.state.slice66;
		this.state.slice1 = this.state.slice139 ^ this.state.slice1;
		this.state.slice1 = this.state.slice1 | this.state.slice42;
		this.state.slice1 = this.state.slice1 & ~this.state.slice124;
		// slice26 AND NOT slice4 keeps lanes where slice26 is 1 and slice4 is 0. XORed with
		// slice50, it is folded into slice144, and slice1 absorbs the updated slice144 on the step
		// after, so those two updates must stay in this order.
		this.state.slice177 = this.state.slice26 & ~this.state.slice4;
		this.state.slice177 = this.state.slice50 ^ this.state.slice177;
		this.state.slice144 = this.state.slice177 ^ this.state.slice144;
		this.state.slice1 = this.state.slice144 ^ this.state.slice1;
		// slice181 and slice184 are read for their entry values here. The chain folds slice184 XOR
		// (slice26 AND NOT entry slice181) into slice138 and then into slice174, so slice174 ends
		// as its entry value XOR entry slice138 XOR that term.
		this.state.slice181 = this.state.slice26 & ~this.state.slice181;
		this.state.slice181 = this.state.slice184 ^ this.state.slice181;
		this.state.slice138 = this.state.slice181 ^ this.state.slice138;
		this.state.slice174 = this.state.slice138 ^ this.state.slice174;
		// slice138 is free again once slice174 has absorbed it, so it becomes scratch. slice26 AND
		// NOT slice4 is recomputed here because slice177 no longer holds that bare conjunction
		// after its XOR with slice50.
		this.state.slice138 = this.state.slice26 & ~this.state.slice4;
		this.state.slice138 = this.state.slice66 ^ this.state.slice138;
		this.state.slice100 = this.state.slice138 ^ this.state.slice100;
		this.state.slice148 = this.state.slice100 ^ this.state.slice148;
		// Same fold pattern with a different mask: slice26 AND NOT slice50 goes into slice44, and
		// the updated slice44 goes into slice64.
		this.state.slice100 = this.state.slice26 & ~this.state.slice50;
		this.state.slice44 = this.state.slice100 ^ this.state.slice44;
		this.state.slice64 = this.state.slice44 ^ this.state.slice64;
		// slice139 is narrowed to the slice26 lanes, offset by slice180 and folded into slice168.
		// The step that updates slice168 only reads slice139, so the later masking by slice42 and
		// XOR with slice71 start from the same value.
		this.state.slice139 = this.state.slice26 & this.state.slice139;
		this.state.slice139 = this.state.slice180 ^ this.state.slice139;
		this.state.slice168 = this.state.slice139 ^ this.state.slice168;
		this.state.slice139 = this.state.slice42 & this.state.slice139;
		this.state.slice139 = this.state.slice71 ^ this.state.slice139;
		// slice186 is built from its entry value. It is flipped where slice26 is set, kept only in
		// lanes where slice42 is 1 and that result is 0, XORed with slice127, forced to 1 wherever
		// slice124 is set, and XORed with the slice168 updated just above. Where slice124 is 1,
		// the lane therefore ends as the complement of slice168.
		this.state.slice186 = this.state.slice186 ^ this.state.slice26;
		this.state.slice186 = this.state.slice42 & ~this.state.slice186;
		this.state.slice186 = this.state.slice127 ^ this.state.slice186;
		this.state.slice186 = this.state.slice124 | this.state.slice186;
		this.state.slice186 = this.state.slice168 ^ this.state.slice186;
		// A running XOR chain in which each field absorbs the one updated before it. slice5 ends
		// as the XOR of the entry values of slice5, slice82, slice101, slice128 and slice122, and
		// reordering any two of these statements would change which partial sums reach slice5.
		this.state.slice128 = this.state.slice122 ^ this.state.slice128;
		this.state.slice101 = this.state.slice128 ^ this.state.slice101;
		this.state.slice82 = this.state.slice101 ^ this.state.slice82;
		this.state.slice5 = this.state.slice82 ^ this.state.slice5;
		// Builds OR, AND and AND-NOT combinations of the new slice5 with slice21 and slice37.
		// slice101 and slice128 read slice82 while it still holds slice21 OR slice5, before it is
		// narrowed by slice37 and XORed with slice5. As a result slice128 equals slice5 AND NOT
		// slice21.
		this.state.slice82 = this.state.slice21 | this.state.slice5;
		this.state.slice101 = this.state.slice37 | this.state.slice82;
		this.state.slice128 = this.state.slice82 & ~this.state.slice21;
		this.state.slice82 = this.state.slice82 & ~this.state.slice37;
		this.state.slice82 = this.state.slice5 ^ this.state.slice82;
		this.state.slice122 = this.state.slice5 & this.state.slice21;
		// slice168 combines slice37 OR slice122 with the slice5 AND NOT slice21 held in slice128,
		// and slice165 then carries its entry value XOR this term.
		this.state.slice168 = this.state.slice37 | this.state.slice122;
		this.state.slice168 = this.state.slice128 ^ this.state.slice168;
		this.state.slice165 = this.state.slice168 ^ this.state.slice165;
		// XORing slice37 OR slice122 with slice122 leaves slice37 AND NOT slice122, because the
		// lanes the two share cancel. Example: slice37=1010 and slice122=1100 give 1110 for the OR
		// and 0010 after the XOR.
		this.state.slice128 = this.state.slice37 | this.state.slice122;
		this.state.slice128 = this.state.slice122 ^ this.state.slice128;
		this.state.slice127 = this.state.slice122 & ~this.state.slice37;
		this.state.slice71 = this.state.slice37 | this.state.slice122;
		this.state.slice71 = this.state.slice29 & this.state.slice71;
		// XORing slice122 with slice122 AND NOT slice37 leaves slice122 AND slice37, and slice29
		// AND NOT that is stored. Example: slice122=1100 and slice37=1010 give 0100, then 1000,
		// which equals 1100 AND 1010.
		this.state.slice180 = this.state.slice122 & ~this.state.slice37;
		this.state.slice180 = this.state.slice122 ^ this.state.slice180;
		this.state.slice180 = this.state.slice29 & ~this.state.slice180;
		// slice122 is reused as slice154 AND NOT slice5, which has a 1 only where slice5 is 0.
		// Hence slice5 OR slice122 further down equals slice5 OR slice154, and the slice121 terms
		// clear or force lanes of the derived values.
		this.state.slice122 = this.state.slice154 & ~this.state.slice5;
		this.state.slice49 = this.state.slice122 ^ this.state.slice49;
		this.state.slice49 = this.state.slice121 | this.state.slice49;
		// (slice33 AND NOT slice122) XOR slice122 equals slice33 OR slice122, because the two
		// operands never share a set lane. The slice121 lanes are then cleared. Example:
		// slice33=1010 and slice122=0110 give 1000, then 1110.
		this.state.slice44 = this.state.slice33 & ~this.state.slice122;
		this.state.slice44 = this.state.slice122 ^ this.state.slice44;
		this.state.slice44 = this.state.slice44 & ~this.state.slice121;
		// slice100 first holds slice5 XOR (slice33 AND NOT slice122) and is folded into slice49.
		// It is then reset to the bare conjunction, which a later step XORs with slice91.
		this.state.slice100 = this.state.slice33 & ~this.state.slice122;
		this.state.slice100 = this.state.slice5 ^ this.state.slice100;
		this.state.slice49 = this.state.slice100 ^ this.state.slice49;
		this.state.slice100 = this.state.slice33 & ~this.state.slice122;
		this.state.slice138 = this.state.slice5 | this.state.slice122;
		this.state.slice66 = this.state.slice138 & ~this.state.slice121;
		this.state.slice28 = this.state.slice138 ^ this.state.slice28;
		this.state.slice181 = this.state.slice138 ^ this.state.slice33;
		// Until now slice138 held slice5 OR slice122, which slice66, slice28 and slice181 have
		// read. It is now replaced by slice122 XOR (slice33 AND that OR), and slice184 keeps the
		// new value with the slice121 lanes cleared.
		this.state.slice138 = this.state.slice33 & this.state.slice138;
		this.state.slice138 = this.state.slice122 ^ this.state.slice138;
		this.state.slice184 = this.state.slice138 & ~this.state.slice121;
		this.state.slice144 = this.state.slice33 & ~this.state.slice5;
		// OR with slice51 forces a lane to 1 wherever slice51 is set, so slice177 carries the
		// inner expression only in lanes where slice51 is 0. slice144 here is slice33 AND NOT
		// slice5.
		this.state.slice177 = this.state.slice121 | this.state.slice144;
		this.state.slice177 = this.state.slice181 ^ this.state.slice177;
		this.state.slice177 = this.state.slice51 | this.state.slice177;
		this.state.slice181 = this.state.slice5 ^ this.state.slice21;
		this.state.slice52 = this.state.slice181 & ~this.state.slice37;
		this.state.slice52 = this.state.slice5 ^ this.state.slice52;
		// slice181 (slice5 XOR slice21) feeds several terms gated by slice29 and slice84. In lanes
		// where slice84 is 0, slice166 and slice52 come out 0, while slice82 and slice128 reduce
		// to slice165 and slice101.
		this.state.slice166 = this.state.slice29 & ~this.state.slice181;
		this.state.slice166 = this.state.slice82 ^ this.state.slice166;
		this.state.slice166 = this.state.slice84 & ~this.state.slice166;
		// slice101 still holds slice37 OR the slice21 OR slice5 value from above. The XOR with
		// slice181, the slice29 mask and the XOR with slice52 turn it into the term that slice128
		// absorbs later.
		this.state.slice101 = this.state.slice181 ^ this.state.slice101;
		this.state.slice101 = this.state.slice29 & ~this.state.slice101;
		this.state.slice101 = this.state.slice52 ^ this.state.slice101;
		// slice52 is rebuilt from scratch, with slice21 in place of slice5, after slice101 has
		// consumed its earlier value. Both slice82 and the next slice52 read this version, and
		// slice82 is assembled first.
		this.state.slice52 = this.state.slice181 & ~this.state.slice37;
		this.state.slice52 = this.state.slice21 ^ this.state.slice52;
		this.state.slice82 = this.state.slice29 & ~this.state.slice52;
		this.state.slice82 = this.state.slice5 ^ this.state.slice82;
		this.state.slice82 = this.state.slice84 & this.state.slice82;
		this.state.slice82 = this.state.slice165 ^ this.state.slice82;
		this.state.slice52 = this.state.slice29 & ~this.state.slice52;
		this.state.slice52 = this.state.slice128 ^ this.state.slice52;
		this.state.slice52 = this.state.slice84 & ~this.state.slice52;
		// slice128 gathers slice101 XOR (slice84 AND (slice168 XOR (slice29 AND NOT slice181))).
		// slice101 takes slice121 OR this result before slice128 itself is narrowed to the
		// slice121 lanes; swapping those two steps would feed the narrowed value into slice101.
		this.state.slice128 = this.state.slice29 & ~this.state.slice181;
		this.state.slice128 = this.state.slice168 ^ this.state.slice128;
		this.state.slice128 = this.state.slice84 & this.state.slice128;
		this.state.slice128 = this.state.slice101 ^ this.state.slice128;
		this.state.slice101 = this.state.slice121 | this.state.slice128;
		this.state.slice128 = this.state.slice128 & this.state.slice121;
		// slice127 (slice122 AND NOT slice37 from above) gains slice181 and passes through
		// slice180 into slice166, so slice166 carries the chained entry slice166, slice180 and
		// slice127 terms.
		this.state.slice127 = this.state.slice181 ^ this.state.slice127;
		this.state.slice180 = this.state.slice127 ^ this.state.slice180;
		this.state.slice166 = this.state.slice180 ^ this.state.slice166;
		// The two uses of slice166 act as a lane select on slice121. Where slice121 is 1, slice108
		// receives NOT slice82 and slice164 receives slice82 XOR slice166. Where slice121 is 0,
		// slice108 receives slice82 XOR slice166 and slice164 receives slice82. Both are XORed
		// into their fields' entry values.
		this.state.slice180 = this.state.slice121 | this.state.slice166;
		this.state.slice180 = this.state.slice82 ^ this.state.slice180;
		this.state.slice108 = this.state.slice180 ^ this.state.slice108;
		// slice180 is reused to hold slice93 XOR the updated slice108, a value read again only
		// when slice158 is rebuilt much further down.
		this.state.slice180 = this.state.slice93 ^ this.state.slice108;
		this.state.slice166 = this.state.slice121 & this.state.slice166;
		this.state.slice166 = this.state.slice82 ^ this.state.slice166;
		this.state.slice164 = this.state.slice166 ^ this.state.slice164;
		// slice164 gates entry slice119 before slice119 is repurposed as slice164 XOR slice38.
		// slice41 keeps its entry value XOR (slice131 XOR (slice164 AND entry slice119)), and
		// slice131 is overwritten only after it has been read.
		this.state.slice119 = this.state.slice164 & this.state.slice119;
		this.state.slice119 = this.state.slice131 ^ this.state.slice119;
		this.state.slice41 = this.state.slice119 ^ this.state.slice41;
		this.state.slice119 = this.state.slice164 ^ this.state.slice38;
		this.state.slice131 = this.state.slice38 & this.state.slice164;
		// slice6, slice58 and slice83 are each combined with slice164 while still holding entry
		// values and folded with slice173 or slice172. The results go into slice84, slice31 and
		// slice83, and only then are the fields reassigned. slice6 and slice173 both become
		// slice38 AND NOT slice164, and slice58 matches slice131 as slice38 AND slice164.
		this.state.slice6 = this.state.slice164 & ~this.state.slice6;
		this.state.slice6 = this.state.slice173 ^ this.state.slice6;
		this.state.slice84 = this.state.slice6 ^ this.state.slice84;
		this.state.slice6 = this.state.slice38 & ~this.state.slice164;
		this.state.slice173 = this.state.slice38 & ~this.state.slice164;
		this.state.slice58 = this.state.slice164 & ~this.state.slice58;
		this.state.slice58 = this.state.slice172 ^ this.state.slice58;
		this.state.slice31 = this.state.slice58 ^ this.state.slice31;
		this.state.slice58 = this.state.slice38 & this.state.slice164;
		this.state.slice83 = this.state.slice83 & ~this.state.slice164;
		this.state.slice83 = this.state.slice172 ^ this.state.slice83;
		this.state.slice83 = this.state.slice83 ^ this.state.slice154;
		// Another XOR chain: slice127 goes into slice71, then slice52, slice101 and finally
		// slice34, which selects lanes for the next three updates.
		this.state.slice71 = this.state.slice127 ^ this.state.slice71;
		this.state.slice52 = this.state.slice71 ^ this.state.slice52;
		this.state.slice101 = this.state.slice52 ^ this.state.slice101;
		this.state.slice34 = this.state.slice101 ^ this.state.slice34;
		// slice34 gates one term per target. Where slice34 is 0, slice161, slice7 and slice47
		// absorb only slice68, slice186 and slice74. Where it is 1, they also absorb slice148,
		// slice174 and the complement of slice64.
		this.state.slice148 = this.state.slice34 & this.state.slice148;
		this.state.slice148 = this.state.slice68 ^ this.state.slice148;
		this.state.slice161 = this.state.slice148 ^ this.state.slice161;
		this.state.slice174 = this.state.slice34 & this.state.slice174;
		this.state.slice174 = this.state.slice186 ^ this.state.slice174;
		this.state.slice7 = this.state.slice174 ^ this.state.slice7;
		this.state.slice64 = this.state.slice34 & ~this.state.slice64;
		this.state.slice64 = this.state.slice74 ^ this.state.slice64;
		this.state.slice47 = this.state.slice64 ^ this.state.slice47;
		// The same slice47 AND slice31 is stored in four fields because each copy is later
		// combined differently: slice186 with slice39, slice74 with slice167, slice174 with
		// slice100, and slice64 with slice155.
		this.state.slice64 = this.state.slice47 & this.state.slice31;
		this.state.slice74 = this.state.slice47 & this.state.slice31;
		this.state.slice174 = this.state.slice47 & this.state.slice31;
		this.state.slice186 = this.state.slice47 & this.state.slice31;
		// slice139 still holds the value built from slice71 and slice42 earlier. slice34 AND NOT
		// it, XOR slice1, is folded into slice21, and slice139 is then reused as slice84 OR the
		// new slice21.
		this.state.slice139 = this.state.slice34 & ~this.state.slice139;
		this.state.slice139 = this.state.slice1 ^ this.state.slice139;
		this.state.slice21 = this.state.slice139 ^ this.state.slice21;
		this.state.slice139 = this.state.slice84 | this.state.slice21;
		// slice149 absorbs slice52 XOR slice128 and then selects lanes for the run that follows.
		// The pattern (slice149 AND x) XOR y yields y in lanes where slice149 is 0 and x XOR y
		// where it is 1.
		this.state.slice128 = this.state.slice52 ^ this.state.slice128;
		this.state.slice149 = this.state.slice128 ^ this.state.slice149;
		// The entry values of slice114, slice60, slice94, slice56, slice171, slice167, slice183
		// and slice136 are consumed here, each before it is reassigned. slice2 then splits the
		// lanes: OR slice2 forces 1s, AND NOT slice2 clears, and slice2 AND keeps only the slice2
		// lanes.
		this.state.slice114 = this.state.slice114 & this.state.slice149;
		this.state.slice114 = this.state.slice171 ^ this.state.slice114;
		this.state.slice60 = this.state.slice60 & this.state.slice149;
		this.state.slice60 = this.state.slice97 ^ this.state.slice60;
		this.state.slice60 = this.state.slice60 & ~this.state.slice2;
		this.state.slice60 = this.state.slice114 ^ this.state.slice60;
		// slice114 is overwritten only after slice60 has absorbed its previous value. The new
		// slice114 is forced to 1 on the slice2 lanes, so after the XOR with slice171 it equals
		// NOT slice171 there.
		this.state.slice114 = this.state.slice149 & ~this.state.slice81;
		this.state.slice114 = this.state.slice175 ^ this.state.slice114;
		this.state.slice114 = this.state.slice114 | this.state.slice2;
		this.state.slice175 = this.state.slice149 & ~this.state.slice142;
		this.state.slice175 = this.state.slice19 ^ this.state.slice175;
		this.state.slice175 = this.state.slice175 | this.state.slice2;
		this.state.slice94 = this.state.slice149 & ~this.state.slice94;
		this.state.slice94 = this.state.slice142 ^ this.state.slice94;
		this.state.slice94 = this.state.slice2 & this.state.slice94;
		this.state.slice56 = this.state.slice56 & this.state.slice149;
		this.state.slice56 = this.state.slice40 ^ this.state.slice56;
		this.state.slice171 = this.state.slice149 | this.state.slice171;
		this.state.slice171 = this.state.slice81 ^ this.state.slice171;
		this.state.slice114 = this.state.slice171 ^ this.state.slice114;
		this.state.slice94 = this.state.slice171 ^ this.state.slice94;
		// slice102 absorbs slice149 in every lane, which flips it where slice149 is 1, and the
		// result is then folded into slice175.
		this.state.slice102 = this.state.slice102 ^ this.state.slice149;
		this.state.slice175 = this.state.slice102 ^ this.state.slice175;
		this.state.slice167 = this.state.slice149 & this.state.slice167;
		this.state.slice167 = this.state.slice97 ^ this.state.slice167;
		this.state.slice167 = this.state.slice167 | this.state.slice2;
		this.state.slice167 = this.state.slice56 ^ this.state.slice167;
		// slice56 is free once slice167 has read it. It is rebuilt from slice19 AND NOT slice149,
		// forced to 1 on the slice2 lanes, and XORed with slice95 XOR (slice149 AND NOT slice97);
		// slice97 is consumed here before its own reassignment.
		this.state.slice56 = this.state.slice19 & ~this.state.slice149;
		this.state.slice56 = this.state.slice2 | this.state.slice56;
		this.state.slice97 = this.state.slice149 & ~this.state.slice97;
		this.state.slice97 = this.state.slice95 ^ this.state.slice97;
		this.state.slice56 = this.state.slice97 ^ this.state.slice56;
		// slice19 is flipped by slice149 only after slice56 has read its entry value. The new
		// slice97 is (entry slice72 XOR (slice149 AND NOT slice24)) with the slice2 lanes cleared,
		// XOR that flipped slice19, so on the slice2 lanes it is simply entry slice19 XOR
		// slice149.
		this.state.slice97 = this.state.slice149 & ~this.state.slice24;
		this.state.slice97 = this.state.slice72 ^ this.state.slice97;
		this.state.slice97 = this.state.slice97 & ~this.state.slice2;
		this.state.slice19 = this.state.slice19 ^ this.state.slice149;
		this.state.slice97 = this.state.slice19 ^ this.state.slice97;
		// On the slice2 lanes slice136 becomes NOT (slice185 XOR (slice149 AND slice183)), because
		// the OR forces those lanes to 1 before the XOR.
		this.state.slice136 = this.state.slice149 & ~this.state.slice136;
		this.state.slice136 = this.state.slice158 ^ this.state.slice136;
		this.state.slice136 = this.state.slice2 | this.state.slice136;
		this.state.slice183 = this.state.slice149 & this.state.slice183;
		this.state.slice183 = this.state.slice185 ^ this.state.slice183;
		this.state.slice136 = this.state.slice183 ^ this.state.slice136;
		// slice183 and slice185 both start as slice33 AND NOT slice5, the value slice144 also
		// holds at this point. slice185 goes on to absorb slice122 (slice154 AND NOT slice5) and
		// then loses the slice121 lanes.
		this.state.slice183 = this.state.slice33 & ~this.state.slice5;
		this.state.slice185 = this.state.slice33 & ~this.state.slice5;
		this.state.slice185 = this.state.slice122 ^ this.state.slice185;
		this.state.slice185 = this.state.slice185 & ~this.state.slice121;
		// slice158 first holds slice154 OR slice5 for three derived values and only then becomes
		// slice154 AND slice5. (slice33 AND NOT slice158) XOR slice158 equals slice33 OR slice158,
		// so slice122 ends as slice33 OR slice154 OR slice5; slice72 reads the older slice122
		// before that.
		this.state.slice158 = this.state.slice154 | this.state.slice5;
		this.state.slice19 = this.state.slice33 & ~this.state.slice158;
		this.state.slice72 = this.state.slice33 & ~this.state.slice158;
		this.state.slice72 = this.state.slice122 ^ this.state.slice72;
		this.state.slice122 = this.state.slice33 & ~this.state.slice158;
		this.state.slice122 = this.state.slice158 ^ this.state.slice122;
		this.state.slice158 = this.state.slice154 & this.state.slice5;
		// slice95 is slice5 AND NOT slice154, so it shares no lane with the new slice158. The
		// lanes set in slice51 are forced to 1 before slice185 absorbs slice49.
		this.state.slice95 = this.state.slice5 & ~this.state.slice154;
		this.state.slice185 = this.state.slice95 ^ this.state.slice185;
		this.state.slice185 = this.state.slice51 | this.state.slice185;
		this.state.slice185 = this.state.slice49 ^ this.state.slice185;
		// (slice33 AND NOT slice95) XOR slice95 equals slice33 OR slice95, so slice49 becomes
		// slice51 OR (slice144 XOR (slice121 AND NOT (slice33 OR slice95))). slice49 was last read
		// just above, so it can be overwritten here.
		this.state.slice49 = this.state.slice33 & ~this.state.slice95;
		this.state.slice49 = this.state.slice95 ^ this.state.slice49;
		this.state.slice49 = this.state.slice121 & ~this.state.slice49;
		this.state.slice49 = this.state.slice144 ^ this.state.slice49;
		this.state.slice49 = this.state.slice51 | this.state.slice49;
		// slice5 AND NOT slice95 equals slice5 AND slice154, because slice95 removed exactly the
		// slice154 lanes from slice5. Example: slice5=1100 and slice154=1010 give slice95=0100 and
		// slice144=1000.
		this.state.slice144 = this.state.slice5 & ~this.state.slice95;
		this.state.slice102 = this.state.slice121 | this.state.slice144;
		this.state.slice91 = this.state.slice144 ^ this.state.slice91;
		this.state.slice177 = this.state.slice91 ^ this.state.slice177;
		// (slice33 AND slice95) XOR slice95 leaves slice95 AND NOT slice33. That narrowed slice91
		// is combined with slice121 twice, by AND for slice171 and by OR for slice144, and both
		// results end up XORed into slice171.
		this.state.slice91 = this.state.slice33 & this.state.slice95;
		this.state.slice91 = this.state.slice95 ^ this.state.slice91;
		this.state.slice171 = this.state.slice91 & this.state.slice121;
		this.state.slice171 = this.state.slice144 ^ this.state.slice171;
		this.state.slice171 = this.state.slice51 | this.state.slice171;
		this.state.slice66 = this.state.slice91 ^ this.state.slice66;
		this.state.slice66 = this.state.slice51 | this.state.slice66;
		this.state.slice144 = this.state.slice121 | this.state.slice91;
		this.state.slice144 = this.state.slice138 ^ this.state.slice144;
		this.state.slice171 = this.state.slice144 ^ this.state.slice171;
		this.state.slice102 = this.state.slice91 ^ this.state.slice102;
		this.state.slice102 = this.state.slice102 & ~this.state.slice51;
		// slice91 becomes slice154 XOR slice5 only after slice66, slice144 and slice102 have read
		// the narrower value. It keeps this value until the last statement of the method.
		this.state.slice91 = this.state.slice154 ^ this.state.slice5;
		this.state.slice100 = this.state.slice91 ^ this.state.slice100;
		this.state.slice100 = this.state.slice100 & ~this.state.slice121;
		this.state.slice100 = this.state.slice122 ^ this.state.slice100;
		// slice123 gates the combined slice100 and slice102 terms. Where slice123 is 0, slice102
		// reduces to slice171; where it is 1, the complement of slice100 XOR slice102 is mixed in.
		// The result is folded into slice135, the main selector for the following block.
		this.state.slice102 = this.state.slice100 ^ this.state.slice102;
		this.state.slice102 = this.state.slice123 & ~this.state.slice102;
		this.state.slice102 = this.state.slice171 ^ this.state.slice102;
		this.state.slice135 = this.state.slice102 ^ this.state.slice135;
		// slice105 is used the way slice2 and slice51 were: OR slice105 forces 1s and AND NOT
		// slice105 clears. In lanes where slice105 is 1, slice102, slice81 and slice148 all come
		// out as 1.
		this.state.slice102 = this.state.slice26 & this.state.slice135;
		this.state.slice102 = this.state.slice102 & ~this.state.slice34;
		this.state.slice102 = this.state.slice105 | this.state.slice102;
		// slice171, slice100, slice122 and slice144 are the XOR, AND and AND-NOT building blocks
		// of slice10, slice135 and slice26 used by the lines below. slice142 starts as the same
		// slice26 AND slice144 that slice138 is built from.
		this.state.slice171 = this.state.slice10 ^ this.state.slice135;
		this.state.slice100 = this.state.slice26 & this.state.slice171;
		this.state.slice122 = this.state.slice171 ^ this.state.slice26;
		this.state.slice144 = this.state.slice10 & ~this.state.slice135;
		this.state.slice138 = this.state.slice26 & this.state.slice144;
		this.state.slice138 = this.state.slice10 ^ this.state.slice138;
		this.state.slice81 = this.state.slice138 | this.state.slice34;
		this.state.slice81 = this.state.slice10 ^ this.state.slice81;
		this.state.slice81 = this.state.slice105 | this.state.slice81;
		this.state.slice142 = this.state.slice26 & this.state.slice144;
		// slice128 and slice52 both use slice34 AND NOT slice142 before slice142 is narrowed to
		// slice34 AND slice142, so these two reads must come first.
		this.state.slice128 = this.state.slice34 & ~this.state.slice142;
		this.state.slice128 = this.state.slice10 ^ this.state.slice128;
		this.state.slice52 = this.state.slice34 & ~this.state.slice142;
		this.state.slice52 = this.state.slice171 ^ this.state.slice52;
		this.state.slice142 = this.state.slice34 & this.state.slice142;
		this.state.slice142 = this.state.slice26 ^ this.state.slice142;
		this.state.slice142 = this.state.slice142 & ~this.state.slice105;
		this.state.slice142 = this.state.slice52 ^ this.state.slice142;
		// slice52 is reset to slice135 XOR (slice26 AND NOT slice144) only after slice142 has
		// consumed its previous value.
		this.state.slice52 = this.state.slice26 & ~this.state.slice144;
		this.state.slice52 = this.state.slice135 ^ this.state.slice52;
		// slice135 XOR (slice26 AND NOT slice135) equals slice135 OR slice26. slice148 reads
		// slice1 AND NOT slice34 before slice1 itself is narrowed to that value. Example:
		// slice135=1010 and slice26=0110 give 0100, then 1110.
		this.state.slice1 = this.state.slice26 & ~this.state.slice135;
		this.state.slice1 = this.state.slice135 ^ this.state.slice1;
		this.state.slice148 = this.state.slice1 & ~this.state.slice34;
		this.state.slice148 = this.state.slice26 ^ this.state.slice148;
		this.state.slice148 = this.state.slice105 | this.state.slice148;
		this.state.slice1 = this.state.slice1 & ~this.state.slice34;
		// slice37 absorbs slice94 XOR (slice135 AND NOT slice175), where slice94 and slice175 are
		// the values selected by slice2 earlier.
		this.state.slice175 = this.state.slice135 & ~this.state.slice175;
		this.state.slice175 = this.state.slice94 ^ this.state.slice175;
		this.state.slice37 = this.state.slice175 ^ this.state.slice37;
		// Stores the XOR, AND, AND-NOT and OR of the new slice37 and slice7, and several of these
		// coincide. slice68 = slice37 AND NOT (slice7 AND slice37) equals slice101 = slice37 AND
		// NOT slice7, and slice127 = (slice7 OR slice37) AND NOT slice37 equals slice172 = slice7
		// AND NOT slice37. Example: slice7=1100 and slice37=1010 give 0010 for the first pair and
		// 0100 for the second.
		this.state.slice175 = this.state.slice7 ^ this.state.slice37;
		this.state.slice94 = this.state.slice7 & this.state.slice37;
		this.state.slice68 = this.state.slice37 & ~this.state.slice94;
		this.state.slice101 = this.state.slice37 & ~this.state.slice7;
		this.state.slice71 = this.state.slice7 | this.state.slice37;
		this.state.slice127 = this.state.slice71 & ~this.state.slice37;
		this.state.slice172 = this.state.slice7 & ~this.state.slice37;
		// slice89 absorbs slice114 XOR (slice135 AND NOT slice167) while slice167 still holds its
		// slice2-selected value; slice167 is then rebuilt from scratch.
		this.state.slice167 = this.state.slice135 & ~this.state.slice167;
		this.state.slice167 = this.state.slice114 ^ this.state.slice167;
		this.state.slice89 = this.state.slice167 ^ this.state.slice89;
		// slice167 is reused as slice34 AND (slice144 XOR (slice26 AND slice135 AND slice10)),
		// where slice144 is slice10 AND NOT slice135.
		this.state.slice167 = this.state.slice135 & this.state.slice10;
		this.state.slice167 = this.state.slice26 & this.state.slice167;
		this.state.slice167 = this.state.slice144 ^ this.state.slice167;
		this.state.slice167 = this.state.slice34 & this.state.slice167;
		// slice114 = slice10 OR slice135. slice166 reads it before slice144 is replaced by
		// slice114 XOR slice26, and that new slice144 is XORed into slice167, which then flows
		// into slice81.
		this.state.slice114 = this.state.slice10 | this.state.slice135;
		this.state.slice166 = this.state.slice26 & ~this.state.slice114;
		this.state.slice166 = this.state.slice144 ^ this.state.slice166;
		this.state.slice166 = this.state.slice166 & ~this.state.slice34;
		this.state.slice144 = this.state.slice114 ^ this.state.slice26;
		this.state.slice167 = this.state.slice144 ^ this.state.slice167;
		this.state.slice81 = this.state.slice167 ^ this.state.slice81;
		// slice100 still holds slice26 AND (slice10 XOR slice135). It is XORed with slice114,
		// forced to 1 on the slice34 lanes and XORed with slice138, so on the slice34 lanes it
		// equals NOT slice138.
		this.state.slice100 = this.state.slice114 ^ this.state.slice100;
		this.state.slice100 = this.state.slice100 | this.state.slice34;
		this.state.slice100 = this.state.slice138 ^ this.state.slice100;
		// slice67 absorbs slice136 XOR (slice135 AND NOT slice60) while slice60 and slice136 still
		// hold their slice2-selected values; both fields are reused right after.
		this.state.slice60 = this.state.slice135 & ~this.state.slice60;
		this.state.slice60 = this.state.slice136 ^ this.state.slice60;
		this.state.slice67 = this.state.slice60 ^ this.state.slice67;
		this.state.slice60 = this.state.slice26 & ~this.state.slice135;
		this.state.slice60 = this.state.slice34 & ~this.state.slice60;
		// slice136 is rebuilt in nested stages from slice26, slice135, slice171, slice34, slice10,
		// slice105 and slice100, then masked by slice2. Where slice2 is 0 the masked part is 0, so
		// slice134 absorbs only slice81 in those lanes.
		this.state.slice136 = this.state.slice26 & this.state.slice135;
		this.state.slice136 = this.state.slice171 ^ this.state.slice136;
		this.state.slice136 = this.state.slice136 | this.state.slice34;
		this.state.slice136 = this.state.slice10 ^ this.state.slice136;
		this.state.slice136 = this.state.slice136 & ~this.state.slice105;
		this.state.slice136 = this.state.slice100 ^ this.state.slice136;
		this.state.slice136 = this.state.slice2 & ~this.state.slice136;
		this.state.slice136 = this.state.slice81 ^ this.state.slice136;
		this.state.slice134 = this.state.slice136 ^ this.state.slice134;
		// slice15 absorbs slice56 XOR (slice135 AND NOT slice97), reading both slice2-selected
		// values before slice97 becomes slice135 AND NOT slice10. slice135 AND NOT that new
		// slice97 then equals slice135 AND slice10.
		this.state.slice97 = this.state.slice135 & ~this.state.slice97;
		this.state.slice97 = this.state.slice56 ^ this.state.slice97;
		this.state.slice15 = this.state.slice97 ^ this.state.slice15;
		this.state.slice97 = this.state.slice135 & ~this.state.slice10;
		this.state.slice56 = this.state.slice135 & ~this.state.slice97;
		// slice56 survives only on the slice2 lanes, and there it is NOT (slice128 XOR (slice105
		// OR (slice34 AND NOT slice56))).
		this.state.slice56 = this.state.slice34 & ~this.state.slice56;
		this.state.slice56 = this.state.slice105 | this.state.slice56;
		this.state.slice56 = this.state.slice128 ^ this.state.slice56;
		this.state.slice56 = this.state.slice2 & ~this.state.slice56;
		// slice1 holds (slice135 OR slice26) with the slice34 lanes cleared. It absorbs slice97,
		// then passes through the slice105 force, the slice166 XOR, the slice2 AND and the
		// slice142 XOR. In lanes where slice2 is 0 it reduces to slice142, which slice39 then
		// absorbs.
		this.state.slice1 = this.state.slice97 ^ this.state.slice1;
		this.state.slice1 = this.state.slice105 | this.state.slice1;
		this.state.slice1 = this.state.slice166 ^ this.state.slice1;
		this.state.slice1 = this.state.slice2 & this.state.slice1;
		this.state.slice1 = this.state.slice142 ^ this.state.slice1;
		this.state.slice39 = this.state.slice1 ^ this.state.slice39;
		// Forms many small terms from the new slice39 together with slice31, slice47, slice7,
		// slice89 and slice15. slice142 and slice166 both start as slice47 AND slice39 AND
		// slice31, and slice81 = slice7 AND NOT (slice39 AND slice7) equals slice7 AND NOT
		// slice39.
		this.state.slice1 = this.state.slice39 & this.state.slice31;
		this.state.slice142 = this.state.slice47 & this.state.slice1;
		// slice89 selects lanes here: AND NOT slice89 keeps lanes where it is 0, AND slice89 keeps
		// lanes where it is 1, and OR slice89 forces 1s. Each result is therefore built separately
		// for the two kinds of lane.
		this.state.slice142 = this.state.slice39 ^ this.state.slice142;
		this.state.slice142 = this.state.slice89 & ~this.state.slice142;
		this.state.slice166 = this.state.slice47 & this.state.slice1;
		this.state.slice128 = this.state.slice47 & ~this.state.slice39;
		this.state.slice128 = this.state.slice31 ^ this.state.slice128;
		this.state.slice128 = this.state.slice128 | this.state.slice89;
		this.state.slice136 = this.state.slice39 & this.state.slice7;
		this.state.slice81 = this.state.slice7 & ~this.state.slice136;
		this.state.slice186 = this.state.slice39 ^ this.state.slice186;
		this.state.slice100 = this.state.slice47 & ~this.state.slice39;
		this.state.slice171 = this.state.slice39 & ~this.state.slice7;
		// slice167 = slice31 XOR slice39 serves both as a mask and as an XOR term. slice181 and
		// slice168 receive the same slice47 AND slice167 because they are later combined with
		// different values.
		this.state.slice167 = this.state.slice31 ^ this.state.slice39;
		this.state.slice144 = this.state.slice47 & ~this.state.slice167;
		this.state.slice144 = this.state.slice31 ^ this.state.slice144;
		this.state.slice144 = this.state.slice89 & this.state.slice144;
		this.state.slice144 = this.state.slice39 ^ this.state.slice144;
		this.state.slice82 = this.state.slice47 & ~this.state.slice167;
		this.state.slice82 = this.state.slice1 ^ this.state.slice82;
		this.state.slice82 = this.state.slice82 & ~this.state.slice89;
		this.state.slice181 = this.state.slice47 & this.state.slice167;
		this.state.slice168 = this.state.slice47 & this.state.slice167;
		// slice74 still holds its copy of slice47 AND slice31. It gains slice167, loses the
		// slice89 lanes, and later absorbs slice182.
		this.state.slice74 = this.state.slice167 ^ this.state.slice74;
		this.state.slice74 = this.state.slice74 & ~this.state.slice89;
		this.state.slice165 = this.state.slice47 & ~this.state.slice167;
		this.state.slice176 = this.state.slice39 & this.state.slice15;
		// slice182 first holds slice31 OR slice39 so that slice100 can absorb it. It then becomes
		// slice1 XOR (slice47 AND NOT that OR), and finally keeps only its slice89 lanes, after
		// slice74 has taken the full value.
		this.state.slice182 = this.state.slice31 | this.state.slice39;
		this.state.slice100 = this.state.slice182 ^ this.state.slice100;
		this.state.slice111 = this.state.slice100 | this.state.slice89;
		this.state.slice111 = this.state.slice168 ^ this.state.slice111;
		this.state.slice142 = this.state.slice100 ^ this.state.slice142;
		this.state.slice182 = this.state.slice47 & ~this.state.slice182;
		this.state.slice182 = this.state.slice1 ^ this.state.slice182;
		this.state.slice74 = this.state.slice182 ^ this.state.slice74;
		this.state.slice182 = this.state.slice89 & this.state.slice182;
		// slice1 is free once slice182 has used slice39 AND slice31, and it now holds slice7 AND
		// NOT slice39. slice100 restarts as slice31 AND NOT slice39 and feeds slice181, slice178
		// and slice174.
		this.state.slice1 = this.state.slice7 & ~this.state.slice39;
		this.state.slice100 = this.state.slice31 & ~this.state.slice39;
		this.state.slice181 = this.state.slice100 ^ this.state.slice181;
		this.state.slice128 = this.state.slice181 ^ this.state.slice128;
		this.state.slice181 = this.state.slice100 | this.state.slice89;
		this.state.slice178 = this.state.slice47 & ~this.state.slice100;
		// slice174 gains slice31 AND NOT slice39 on top of its stored slice47 AND slice31. slice99
		// takes it with the slice89 lanes cleared and XORs slice186; only then is slice174 itself
		// cleared on those lanes and XORed with slice31.
		this.state.slice174 = this.state.slice100 ^ this.state.slice174;
		this.state.slice99 = this.state.slice174 & ~this.state.slice89;
		this.state.slice99 = this.state.slice186 ^ this.state.slice99;
		this.state.slice174 = this.state.slice174 & ~this.state.slice89;
		this.state.slice174 = this.state.slice31 ^ this.state.slice174;
		// (slice31 AND NOT slice39) OR slice39 widens slice100 to slice31 OR slice39, which then
		// supplies slice163, slice165 and slice168.
		this.state.slice100 = this.state.slice100 | this.state.slice39;
		this.state.slice163 = this.state.slice47 & this.state.slice100;
		this.state.slice163 = this.state.slice163 & ~this.state.slice89;
		this.state.slice165 = this.state.slice100 ^ this.state.slice165;
		this.state.slice165 = this.state.slice89 & this.state.slice165;
		this.state.slice165 = this.state.slice168 ^ this.state.slice165;
		this.state.slice168 = this.state.slice47 & this.state.slice100;
		this.state.slice168 = this.state.slice100 ^ this.state.slice168;
		this.state.slice168 = this.state.slice168 & ~this.state.slice89;
		this.state.slice168 = this.state.slice186 ^ this.state.slice168;
		// slice186 is free once slice99 and slice168 have read it. (slice39 OR slice7) AND NOT
		// slice7 gives slice39 AND NOT slice7, the same value slice171 received above, and
		// slice113 becomes slice15 OR it.
		this.state.slice186 = this.state.slice39 | this.state.slice7;
		this.state.slice100 = this.state.slice186 & ~this.state.slice7;
		this.state.slice113 = this.state.slice15 | this.state.slice100;
		// slice155 = slice39 AND NOT slice31 is folded into slice166, slice178 and slice64, and
		// afterwards slice155 is reused as slice39 XOR slice7.
		this.state.slice155 = this.state.slice39 & ~this.state.slice31;
		this.state.slice166 = this.state.slice155 ^ this.state.slice166;
		this.state.slice182 = this.state.slice166 ^ this.state.slice182;
		this.state.slice166 = this.state.slice166 & ~this.state.slice89;
		this.state.slice166 = this.state.slice39 ^ this.state.slice166;
		this.state.slice178 = this.state.slice155 ^ this.state.slice178;
		this.state.slice181 = this.state.slice178 ^ this.state.slice181;
		this.state.slice178 = this.state.slice47 & this.state.slice155;
		this.state.slice178 = this.state.slice167 ^ this.state.slice178;
		this.state.slice163 = this.state.slice178 ^ this.state.slice163;
		this.state.slice64 = this.state.slice155 ^ this.state.slice64;
		this.state.slice178 = this.state.slice64 & ~this.state.slice89;
		this.state.slice178 = this.state.slice155 ^ this.state.slice178;
		this.state.slice64 = this.state.slice64 & ~this.state.slice89;
		this.state.slice64 = this.state.slice47 ^ this.state.slice64;
		this.state.slice155 = this.state.slice39 ^ this.state.slice7;
		// slice97 here is slice135 AND NOT slice10. slice60 absorbs slice26 AND it, has the
		// slice105 lanes cleared, and gains slice122 XOR (slice34 AND NOT slice97), before slice56
		// absorbs it along with slice33.
		this.state.slice167 = this.state.slice26 & this.state.slice97;
		this.state.slice60 = this.state.slice167 ^ this.state.slice60;
		this.state.slice60 = this.state.slice60 & ~this.state.slice105;
		this.state.slice167 = this.state.slice34 & ~this.state.slice97;
		this.state.slice167 = this.state.slice122 ^ this.state.slice167;
		this.state.slice60 = this.state.slice167 ^ this.state.slice60;
		this.state.slice56 = this.state.slice60 ^ this.state.slice56;
		this.state.slice56 = this.state.slice56 ^ this.state.slice33;
		// slice97 is rewritten to slice114 XOR (slice26 AND NOT slice97). slice114 takes slice34
		// AND NOT this value before slice97 is narrowed to its slice34 lanes, so both reads see
		// the same slice97.
		this.state.slice97 = this.state.slice26 & ~this.state.slice97;
		this.state.slice97 = this.state.slice114 ^ this.state.slice97;
		this.state.slice114 = this.state.slice34 & ~this.state.slice97;
		this.state.slice114 = this.state.slice52 ^ this.state.slice114;
		this.state.slice148 = this.state.slice114 ^ this.state.slice148;
		// On the lanes where slice2 is 0, slice148 contributes 0, so there slice45 absorbs just
		// entry slice102 XOR slice138 XOR (slice34 AND slice97).
		this.state.slice148 = this.state.slice2 & ~this.state.slice148;
		this.state.slice97 = this.state.slice34 & this.state.slice97;
		this.state.slice97 = this.state.slice138 ^ this.state.slice97;
		this.state.slice102 = this.state.slice97 ^ this.state.slice102;
		this.state.slice148 = this.state.slice102 ^ this.state.slice148;
		this.state.slice45 = this.state.slice148 ^ this.state.slice45;
		// slice148 and slice102 both receive slice7 AND slice45 and are later folded with slice151
		// and slice98 respectively. slice127 keeps the slice45 lanes that lie outside slice7 AND
		// NOT slice37.
		this.state.slice148 = this.state.slice7 & this.state.slice45;
		this.state.slice102 = this.state.slice7 & this.state.slice45;
		this.state.slice127 = this.state.slice45 & ~this.state.slice127;
		// slice91 (slice154 XOR slice5) is XORed into slice19 and slice183. Those results pass on
		// to slice184 and slice44, and slice44 in turn into slice49.
		this.state.slice19 = this.state.slice91 ^ this.state.slice19;
		this.state.slice184 = this.state.slice19 ^ this.state.slice184;
		this.state.slice183 = this.state.slice91 ^ this.state.slice183;
		this.state.slice44 = this.state.slice183 ^ this.state.slice44;
		this.state.slice49 = this.state.slice44 ^ this.state.slice49;
		// slice123 gates the nested slice154, slice51 and slice72 terms. Where slice123 is 0,
		// slice44 is just slice49, and the result is folded into slice20.
		this.state.slice44 = this.state.slice33 & ~this.state.slice91;
		this.state.slice44 = this.state.slice154 ^ this.state.slice44;
		this.state.slice44 = this.state.slice44 & ~this.state.slice51;
		this.state.slice44 = this.state.slice72 ^ this.state.slice44;
		this.state.slice44 = this.state.slice123 & ~this.state.slice44;
		this.state.slice44 = this.state.slice49 ^ this.state.slice44;
		this.state.slice20 = this.state.slice44 ^ this.state.slice20;
		// (slice4 OR slice20) AND NOT slice4 equals slice20 AND NOT slice4. Example: slice4=1010
		// and slice20=0110 give 1110, then 0100. slice36 OR this value is stored in three fields
		// because slice72, slice154 and slice183 each combine it differently later.
		this.state.slice44 = this.state.slice4 | this.state.slice20;
		this.state.slice44 = this.state.slice44 & ~this.state.slice4;
		this.state.slice49 = this.state.slice36 | this.state.slice44;
		this.state.slice49 = this.state.slice4 ^ this.state.slice49;
		this.state.slice72 = this.state.slice36 | this.state.slice44;
		this.state.slice154 = this.state.slice36 | this.state.slice44;
		this.state.slice183 = this.state.slice36 | this.state.slice44;
		// slice140 gates the terms built from slice4, slice20 and slice36. slice19, slice72 and
		// slice114 start as slice140 AND NOT something, so they are 0 in lanes where slice140 is 0
		// until slice49 or slice44 is XORed into them.
		this.state.slice19 = this.state.slice4 & ~this.state.slice20;
		this.state.slice19 = this.state.slice19 & ~this.state.slice36;
		this.state.slice19 = this.state.slice44 ^ this.state.slice19;
		this.state.slice19 = this.state.slice140 & ~this.state.slice19;
		// slice44 becomes slice20 AND slice4, and slice4 AND NOT it is slice4 AND NOT slice20,
		// stored in slice97. slice44 is then set back to slice20 AND NOT slice4 for the slice72
		// and slice114 terms.
		this.state.slice44 = this.state.slice20 & this.state.slice4;
		this.state.slice97 = this.state.slice4 & ~this.state.slice44;
		this.state.slice138 = this.state.slice36 | this.state.slice97;
		this.state.slice138 = this.state.slice44 ^ this.state.slice138;
		this.state.slice44 = this.state.slice20 & ~this.state.slice4;
		this.state.slice72 = this.state.slice44 ^ this.state.slice72;
		this.state.slice72 = this.state.slice140 & ~this.state.slice72;
		this.state.slice114 = this.state.slice44 & ~this.state.slice36;
		this.state.slice114 = this.state.slice140 & ~this.state.slice114;
		this.state.slice44 = this.state.slice44 & ~this.state.slice36;
		this.state.slice44 = this.state.slice97 ^ this.state.slice44;
		this.state.slice72 = this.state.slice44 ^ this.state.slice72;
		this.state.slice114 = this.state.slice44 ^ this.state.slice114;
		// slice97 becomes slice20 XOR slice4, and slice154 becomes slice12 AND (slice49 XOR
		// (slice140 AND slice97)), so slice12 decides where that term survives. slice19 absorbs
		// slice20 XOR (slice36 OR slice97) before slice154 absorbs slice19.
		this.state.slice44 = this.state.slice140 & this.state.slice20;
		this.state.slice97 = this.state.slice20 ^ this.state.slice4;
		this.state.slice154 = this.state.slice97 ^ this.state.slice154;
		this.state.slice44 = this.state.slice154 ^ this.state.slice44;
		this.state.slice154 = this.state.slice140 & this.state.slice97;
		this.state.slice154 = this.state.slice49 ^ this.state.slice154;
		this.state.slice154 = this.state.slice154 & this.state.slice12;
		this.state.slice49 = this.state.slice36 | this.state.slice97;
		this.state.slice49 = this.state.slice20 ^ this.state.slice49;
		this.state.slice19 = this.state.slice49 ^ this.state.slice19;
		this.state.slice154 = this.state.slice19 ^ this.state.slice154;
		// slice19 reads slice154 before slice154 is narrowed. slice19 takes the slice124 lanes
		// where slice154 is 0, slice154 keeps only its lanes outside slice124, and both later
		// absorb slice52.
		this.state.slice19 = this.state.slice124 & ~this.state.slice154;
		this.state.slice154 = this.state.slice154 & ~this.state.slice124;
		this.state.slice49 = this.state.slice36 | this.state.slice97;
		this.state.slice49 = this.state.slice4 ^ this.state.slice49;
		this.state.slice52 = this.state.slice140 & ~this.state.slice49;
		this.state.slice52 = this.state.slice183 ^ this.state.slice52;
		this.state.slice52 = this.state.slice12 & this.state.slice52;
		this.state.slice52 = this.state.slice72 ^ this.state.slice52;
		this.state.slice19 = this.state.slice52 ^ this.state.slice19;
		// slice63 absorbs slice19 and selects lanes for the next eight pairs. (slice63 AND x) XOR
		// y gives y where slice63 is 0 and x XOR y where it is 1; the AND NOT forms use NOT x
		// instead.
		this.state.slice63 = this.state.slice19 ^ this.state.slice63;
		this.state.slice178 = this.state.slice63 & this.state.slice178;
		this.state.slice178 = this.state.slice166 ^ this.state.slice178;
		this.state.slice142 = this.state.slice63 & this.state.slice142;
		this.state.slice142 = this.state.slice181 ^ this.state.slice142;
		this.state.slice99 = this.state.slice63 & ~this.state.slice99;
		this.state.slice99 = this.state.slice168 ^ this.state.slice99;
		this.state.slice174 = this.state.slice63 & ~this.state.slice174;
		this.state.slice174 = this.state.slice163 ^ this.state.slice174;
		this.state.slice82 = this.state.slice63 & ~this.state.slice82;
		this.state.slice82 = this.state.slice74 ^ this.state.slice82;
		this.state.slice111 = this.state.slice63 & this.state.slice111;
		this.state.slice111 = this.state.slice165 ^ this.state.slice111;
		this.state.slice182 = this.state.slice63 & ~this.state.slice182;
		this.state.slice182 = this.state.slice128 ^ this.state.slice182;
		this.state.slice64 = this.state.slice63 & this.state.slice64;
		this.state.slice64 = this.state.slice144 ^ this.state.slice64;
		// slice53 absorbs slice154 XOR slice52, and it selects lanes in much of the slice29 block
		// further down.
		this.state.slice154 = this.state.slice52 ^ this.state.slice154;
		this.state.slice53 = this.state.slice154 ^ this.state.slice53;
		// slice49 and slice97 are rebuilt with slice12 as the outer gate. slice11 then absorbs
		// slice49 XOR (slice124 AND NOT slice97), so in lanes where slice124 is 1 it takes NOT
		// slice97 XOR slice49.
		this.state.slice49 = this.state.slice140 & ~this.state.slice49;
		this.state.slice49 = this.state.slice4 ^ this.state.slice49;
		this.state.slice49 = this.state.slice12 & ~this.state.slice49;
		this.state.slice49 = this.state.slice44 ^ this.state.slice49;
		this.state.slice97 = this.state.slice140 & this.state.slice97;
		this.state.slice97 = this.state.slice138 ^ this.state.slice97;
		this.state.slice97 = this.state.slice12 & this.state.slice97;
		this.state.slice97 = this.state.slice114 ^ this.state.slice97;
		this.state.slice114 = this.state.slice124 & ~this.state.slice97;
		this.state.slice114 = this.state.slice49 ^ this.state.slice114;
		this.state.slice11 = this.state.slice114 ^ this.state.slice11;
		// (slice11 AND NOT slice41) XOR slice41 equals slice11 OR slice41, and (slice11 AND
		// slice41) XOR slice41 equals slice41 AND NOT slice11. Example: slice11=1100 and
		// slice41=1010 give 1110 and 0010.
		this.state.slice114 = this.state.slice11 & ~this.state.slice41;
		this.state.slice114 = this.state.slice41 ^ this.state.slice114;
		this.state.slice138 = this.state.slice11 & this.state.slice41;
		this.state.slice44 = this.state.slice11 & this.state.slice41;
		this.state.slice44 = this.state.slice41 ^ this.state.slice44;
		// slice154 reads slice44 AND NOT slice134 before slice44 itself is narrowed to that value.
		// slice134 serves as the mask for the slice11 and slice41 terms.
		this.state.slice154 = this.state.slice44 & ~this.state.slice134;
		this.state.slice154 = this.state.slice138 ^ this.state.slice154;
		this.state.slice44 = this.state.slice44 & ~this.state.slice134;
		this.state.slice138 = this.state.slice11 & ~this.state.slice41;
		// slice97 keeps its lanes outside slice124, then XORs slice49 and slice123 in every lane.
		this.state.slice97 = this.state.slice97 & ~this.state.slice124;
		this.state.slice97 = this.state.slice49 ^ this.state.slice97;
		this.state.slice97 = this.state.slice97 ^ this.state.slice123;
		// slice49 = slice97 AND NOT slice83, so slice49 OR slice83 equals slice97 OR slice83, the
		// same as slice144 on the next line. Example: slice97=1100 and slice83=1010 give 0100,
		// then 1110 for both.
		this.state.slice49 = this.state.slice97 & ~this.state.slice83;
		this.state.slice52 = this.state.slice49 | this.state.slice83;
		this.state.slice144 = this.state.slice97 | this.state.slice83;
		// slice128 and slice165 both get slice67 OR slice144. slice165 absorbs slice168 (slice83
		// AND NOT slice97), and slice83 AND NOT that slice168 equals slice83 AND slice97, the
		// value already in slice163.
		this.state.slice128 = this.state.slice67 | this.state.slice144;
		this.state.slice165 = this.state.slice67 | this.state.slice144;
		this.state.slice74 = this.state.slice97 ^ this.state.slice83;
		this.state.slice163 = this.state.slice83 & this.state.slice97;
		this.state.slice168 = this.state.slice83 & ~this.state.slice97;
		this.state.slice165 = this.state.slice168 ^ this.state.slice165;
		this.state.slice181 = this.state.slice83 & ~this.state.slice168;
		// slice158 here is slice154 AND slice5, and slice91 is slice154 XOR slice5. slice125 is
		// read for its entry value, and after the slice51, slice123 and slice185 stages the result
		// is folded into slice132, which selects lanes for the next block.
		this.state.slice166 = this.state.slice33 & this.state.slice91;
		this.state.slice166 = this.state.slice158 ^ this.state.slice166;
		this.state.slice125 = this.state.slice166 ^ this.state.slice125;
		this.state.slice125 = this.state.slice125 & ~this.state.slice51;
		this.state.slice125 = this.state.slice184 ^ this.state.slice125;
		this.state.slice125 = this.state.slice123 & this.state.slice125;
		this.state.slice125 = this.state.slice185 ^ this.state.slice125;
		this.state.slice132 = this.state.slice125 ^ this.state.slice132;
		// slice0 is read for its entry value here, ahead of its own update further down.
		this.state.slice125 = this.state.slice0 ^ this.state.slice132;
		// OR with slice30 forces lanes to 1 before the XORs. On the slice30 lanes, slice184,
		// slice166, slice156 and slice141 therefore each take the complement of the term they are
		// next XORed with.
		this.state.slice185 = this.state.slice36 | this.state.slice132;
		this.state.slice184 = this.state.slice132 & ~this.state.slice48;
		this.state.slice184 = this.state.slice141 ^ this.state.slice184;
		this.state.slice184 = this.state.slice30 | this.state.slice184;
		this.state.slice166 = this.state.slice104 & ~this.state.slice132;
		this.state.slice166 = this.state.slice187 ^ this.state.slice166;
		this.state.slice166 = this.state.slice30 | this.state.slice166;
		this.state.slice156 = this.state.slice132 & ~this.state.slice156;
		this.state.slice156 = this.state.slice3 ^ this.state.slice156;
		this.state.slice184 = this.state.slice156 ^ this.state.slice184;
		this.state.slice156 = this.state.slice132 & this.state.slice14;
		this.state.slice156 = this.state.slice18 ^ this.state.slice156;
		this.state.slice156 = this.state.slice30 | this.state.slice156;
		this.state.slice156 = this.state.slice125 ^ this.state.slice156;
		// This step and the slice184 step above use slice48 and slice141 in mirrored positions,
		// and both need entry values. slice48 is therefore rewritten only after slice141 has read
		// it here.
		this.state.slice141 = this.state.slice132 & ~this.state.slice141;
		this.state.slice141 = this.state.slice48 ^ this.state.slice141;
		this.state.slice141 = this.state.slice30 | this.state.slice141;
		// (slice132 AND slice104) XOR slice104 equals slice104 AND NOT slice132, and (x AND NOT
		// slice30) XOR x equals x AND slice30. slice125 therefore becomes (slice104 AND NOT
		// slice132 AND slice30) OR slice38.
		this.state.slice48 = this.state.slice132 & this.state.slice104;
		this.state.slice48 = this.state.slice104 ^ this.state.slice48;
		this.state.slice125 = this.state.slice48 & ~this.state.slice30;
		this.state.slice125 = this.state.slice48 ^ this.state.slice125;
		this.state.slice125 = this.state.slice125 | this.state.slice38;
		// slice48 is reused as slice132 AND NOT slice93, which slice18, slice3 and slice158 read.
		// slice187 and slice36 mask the slice3 term.
		this.state.slice48 = this.state.slice132 & ~this.state.slice93;
		this.state.slice18 = this.state.slice108 & this.state.slice48;
		this.state.slice3 = this.state.slice48 ^ this.state.slice108;
		this.state.slice3 = this.state.slice3 & this.state.slice36;
		this.state.slice3 = this.state.slice3 & ~this.state.slice187;
		this.state.slice158 = this.state.slice48 & this.state.slice36;
		// slice17 absorbs slice137 XOR (slice132 AND NOT slice162). slice112 then absorbs slice17
		// XOR slice125, and slice125 is reset to slice41 XOR the new slice112 for the following
		// block.
		this.state.slice162 = this.state.slice132 & ~this.state.slice162;
		this.state.slice162 = this.state.slice137 ^ this.state.slice162;
		this.state.slice17 = this.state.slice162 ^ this.state.slice17;
		this.state.slice125 = this.state.slice17 ^ this.state.slice125;
		this.state.slice112 = this.state.slice125 ^ this.state.slice112;
		this.state.slice125 = this.state.slice41 ^ this.state.slice112;
		// slice137 first equals slice11 AND NOT slice125, and XOR with slice125 turns it into
		// slice11 OR slice125; slice162 keeps the narrower form. OR with slice134 forces lanes to
		// 1 in slice17 and slice137.
		this.state.slice17 = this.state.slice125 ^ this.state.slice11;
		this.state.slice17 = this.state.slice17 | this.state.slice134;
		this.state.slice162 = this.state.slice11 & ~this.state.slice125;
		this.state.slice137 = this.state.slice11 & ~this.state.slice125;
		this.state.slice137 = this.state.slice125 ^ this.state.slice137;
		this.state.slice137 = this.state.slice137 | this.state.slice134;
		// slice19 = slice112 AND NOT slice41, so slice112 AND NOT slice19 is slice112 AND slice41,
		// which slice72 builds on. slice138 and slice114 still hold slice11 AND NOT slice41 and
		// slice11 OR slice41 here.
		this.state.slice19 = this.state.slice112 & ~this.state.slice41;
		this.state.slice138 = this.state.slice19 ^ this.state.slice138;
		this.state.slice138 = this.state.slice134 & this.state.slice138;
		this.state.slice138 = this.state.slice114 ^ this.state.slice138;
		this.state.slice72 = this.state.slice112 & ~this.state.slice19;
		this.state.slice72 = this.state.slice11 & ~this.state.slice72;
		this.state.slice72 = this.state.slice19 ^ this.state.slice72;
		this.state.slice72 = this.state.slice72 | this.state.slice134;
		this.state.slice183 = this.state.slice11 & this.state.slice19;
		this.state.slice183 = this.state.slice183 & ~this.state.slice134;
		this.state.slice60 = this.state.slice19 & ~this.state.slice134;
		this.state.slice60 = this.state.slice11 ^ this.state.slice60;
		// slice167 = slice19 XOR slice11 feeds slice122 and slice179. slice114 is rebuilt from
		// slice125, and slice125 reads it before it gains slice134, so that read sees the value
		// without slice134.
		this.state.slice167 = this.state.slice19 ^ this.state.slice11;
		this.state.slice122 = this.state.slice167 | this.state.slice134;
		this.state.slice122 = this.state.slice114 ^ this.state.slice122;
		this.state.slice114 = this.state.slice11 & ~this.state.slice19;
		this.state.slice114 = this.state.slice125 ^ this.state.slice114;
		this.state.slice125 = this.state.slice114 | this.state.slice134;
		this.state.slice114 = this.state.slice114 ^ this.state.slice134;
		// slice8 = slice41 AND NOT slice112, so slice112 OR slice8 equals slice112 OR slice41.
		// slice162 first absorbs slice8 and passes it to slice44 before being reset to that OR.
		// Example: slice41=1010 and slice112=1100 give slice8=0010 and slice162=1110.
		this.state.slice8 = this.state.slice41 & ~this.state.slice112;
		this.state.slice162 = this.state.slice8 ^ this.state.slice162;
		this.state.slice44 = this.state.slice162 ^ this.state.slice44;
		this.state.slice162 = this.state.slice112 | this.state.slice8;
		// slice11 AND slice162 is formed three times and combined with slice8, slice19 and
		// slice112. slice134 then masks or forces lanes of slice179, slice167 and slice160.
		this.state.slice85 = this.state.slice11 & this.state.slice162;
		this.state.slice85 = this.state.slice8 ^ this.state.slice85;
		this.state.slice179 = this.state.slice134 & this.state.slice162;
		this.state.slice179 = this.state.slice167 ^ this.state.slice179;
		this.state.slice167 = this.state.slice11 & this.state.slice162;
		this.state.slice167 = this.state.slice19 ^ this.state.slice167;
		this.state.slice167 = this.state.slice167 ^ this.state.slice134;
		this.state.slice160 = this.state.slice11 & this.state.slice162;
		this.state.slice160 = this.state.slice112 ^ this.state.slice160;
		this.state.slice160 = this.state.slice160 | this.state.slice134;
		this.state.slice8 = this.state.slice11 & this.state.slice8;
		this.state.slice8 = this.state.slice19 ^ this.state.slice8;
		this.state.slice160 = this.state.slice8 ^ this.state.slice160;
		// slice72 absorbs slice11 AND slice112. slice8 is set to that same value again before the
		// XOR with slice41 AND slice112, and slice19 then takes slice41 AND slice112, XOR slice11.
		this.state.slice8 = this.state.slice11 & this.state.slice112;
		this.state.slice72 = this.state.slice8 ^ this.state.slice72;
		this.state.slice8 = this.state.slice11 & this.state.slice112;
		this.state.slice19 = this.state.slice41 & this.state.slice112;
		this.state.slice8 = this.state.slice19 ^ this.state.slice8;
		this.state.slice137 = this.state.slice8 ^ this.state.slice137;
		this.state.slice19 = this.state.slice19 ^ this.state.slice11;
		this.state.slice125 = this.state.slice19 ^ this.state.slice125;
		// slice19 is rebuilt last because slice125 and slice137 read earlier versions. The new
		// value is slice11 AND NOT (slice112 OR slice41), XOR slice162, with the slice134 lanes
		// cleared, XOR slice85.
		this.state.slice19 = this.state.slice112 | this.state.slice41;
		this.state.slice19 = this.state.slice11 & ~this.state.slice19;
		this.state.slice19 = this.state.slice162 ^ this.state.slice19;
		this.state.slice19 = this.state.slice19 & ~this.state.slice134;
		this.state.slice19 = this.state.slice85 ^ this.state.slice19;
		// slice98 is read for its entry value before it becomes slice93 XOR slice132. slice96 has
		// its slice30 lanes cleared.
		this.state.slice96 = this.state.slice132 & ~this.state.slice96;
		this.state.slice96 = this.state.slice98 ^ this.state.slice96;
		this.state.slice96 = this.state.slice96 & ~this.state.slice30;
		this.state.slice98 = this.state.slice93 ^ this.state.slice132;
		this.state.slice158 = this.state.slice98 ^ this.state.slice158;
		this.state.slice158 = this.state.slice187 | this.state.slice158;
		// slice162 is reused as slice93 AND slice132. slice108 AND NOT it, XORed with it, gives
		// slice108 OR slice162 for slice8, and the other slice108-with-slice162 terms feed
		// slice153, slice133, slice150 and slice3 through the slice36 and slice187 masks.
		this.state.slice85 = this.state.slice108 & this.state.slice132;
		this.state.slice162 = this.state.slice93 & this.state.slice132;
		this.state.slice85 = this.state.slice162 ^ this.state.slice85;
		this.state.slice85 = this.state.slice36 | this.state.slice85;
		this.state.slice8 = this.state.slice108 & ~this.state.slice162;
		this.state.slice8 = this.state.slice162 ^ this.state.slice8;
		this.state.slice8 = this.state.slice8 & ~this.state.slice187;
		this.state.slice153 = this.state.slice108 & ~this.state.slice162;
		this.state.slice153 = this.state.slice48 ^ this.state.slice153;
		this.state.slice153 = this.state.slice153 & ~this.state.slice36;
		// slice133 first holds slice132 XOR (slice108 AND NOT slice162), which slice153 absorbs.
		// It is then reset to slice108 AND NOT (slice132 AND NOT slice162) for the slice36 update
		// further down.
		this.state.slice133 = this.state.slice108 & ~this.state.slice162;
		this.state.slice133 = this.state.slice132 ^ this.state.slice133;
		this.state.slice153 = this.state.slice133 ^ this.state.slice153;
		// slice3 is forced to 1 on the slice140 lanes before it absorbs slice8, so in those lanes
		// slice117 absorbs NOT slice8.
		this.state.slice3 = this.state.slice153 ^ this.state.slice3;
		this.state.slice3 = this.state.slice140 | this.state.slice3;
		this.state.slice153 = this.state.slice108 & this.state.slice162;
		this.state.slice153 = this.state.slice48 ^ this.state.slice153;
		this.state.slice153 = this.state.slice153 & ~this.state.slice36;
		this.state.slice133 = this.state.slice132 & ~this.state.slice162;
		this.state.slice133 = this.state.slice108 & ~this.state.slice133;
		this.state.slice150 = this.state.slice108 & this.state.slice162;
		this.state.slice150 = this.state.slice36 | this.state.slice150;
		this.state.slice150 = this.state.slice98 ^ this.state.slice150;
		this.state.slice8 = this.state.slice150 ^ this.state.slice8;
		this.state.slice3 = this.state.slice8 ^ this.state.slice3;
		this.state.slice117 = this.state.slice3 ^ this.state.slice117;
		// slice117 selects lanes for the next block, combined with the slice97 and slice83 split
		// values, slice168, slice74 and slice49, with slice67 as a second mask. OR with slice67
		// forces lanes to 1 in slice52, slice8, slice146, slice126, slice49, slice168 and slice17.
		this.state.slice52 = this.state.slice117 & this.state.slice52;
		this.state.slice52 = this.state.slice168 ^ this.state.slice52;
		this.state.slice52 = this.state.slice67 | this.state.slice52;
		// (slice117 AND NOT slice168) XOR slice168 equals slice117 OR slice168, and the later
		// (slice117 AND slice168) XOR slice168 equals slice168 AND NOT slice117. Example:
		// slice117=1100 and slice168=1010 give 1110 and 0010.
		this.state.slice3 = this.state.slice117 & ~this.state.slice168;
		this.state.slice3 = this.state.slice168 ^ this.state.slice3;
		this.state.slice8 = this.state.slice67 | this.state.slice3;
		this.state.slice150 = this.state.slice117 & ~this.state.slice168;
		this.state.slice98 = this.state.slice117 & this.state.slice168;
		this.state.slice98 = this.state.slice83 ^ this.state.slice98;
		this.state.slice72 = this.state.slice117 & this.state.slice72;
		this.state.slice72 = this.state.slice125 ^ this.state.slice72;
		// slice146 and slice126 both start as slice67 OR slice125; they are later XORed with
		// slice163 and slice98 respectively.
		this.state.slice125 = this.state.slice117 & this.state.slice97;
		this.state.slice125 = this.state.slice74 ^ this.state.slice125;
		this.state.slice146 = this.state.slice67 | this.state.slice125;
		this.state.slice126 = this.state.slice67 | this.state.slice125;
		this.state.slice65 = this.state.slice117 & this.state.slice74;
		this.state.slice128 = this.state.slice65 ^ this.state.slice128;
		this.state.slice65 = this.state.slice117 & this.state.slice49;
		this.state.slice143 = this.state.slice117 & this.state.slice97;
		this.state.slice143 = this.state.slice143 & ~this.state.slice67;
		this.state.slice143 = this.state.slice98 ^ this.state.slice143;
		// slice161 gates the slice17, slice137, slice44 and slice122 terms. Where slice161 is 0
		// those parts are 0, and the targets keep only their other XOR operand.
		this.state.slice17 = this.state.slice117 & ~this.state.slice17;
		this.state.slice17 = this.state.slice60 ^ this.state.slice17;
		this.state.slice17 = this.state.slice161 & this.state.slice17;
		// slice49 flips where slice117 is set, is forced by slice67, and is XORed with slice3
		// (slice117 OR slice168) before slice3 is rebuilt.
		this.state.slice49 = this.state.slice49 ^ this.state.slice117;
		this.state.slice49 = this.state.slice67 | this.state.slice49;
		this.state.slice49 = this.state.slice3 ^ this.state.slice49;
		this.state.slice3 = this.state.slice117 & this.state.slice168;
		this.state.slice3 = this.state.slice168 ^ this.state.slice3;
		this.state.slice3 = this.state.slice3 & ~this.state.slice67;
		this.state.slice60 = this.state.slice67 & ~this.state.slice117;
		// slice168 is narrowed to the slice117 lanes only after slice3 has used it. It then gains
		// slice97, the slice67 force, and slice163, which is slice97 XOR (slice117 AND NOT
		// slice83).
		this.state.slice168 = this.state.slice117 & this.state.slice168;
		this.state.slice168 = this.state.slice97 ^ this.state.slice168;
		this.state.slice168 = this.state.slice67 | this.state.slice168;
		this.state.slice98 = this.state.slice117 & ~this.state.slice97;
		this.state.slice98 = this.state.slice83 ^ this.state.slice98;
		this.state.slice90 = this.state.slice98 & this.state.slice67;
		this.state.slice90 = this.state.slice125 ^ this.state.slice90;
		this.state.slice126 = this.state.slice98 ^ this.state.slice126;
		this.state.slice163 = this.state.slice117 & this.state.slice163;
		this.state.slice163 = this.state.slice144 ^ this.state.slice163;
		this.state.slice146 = this.state.slice163 ^ this.state.slice146;
		this.state.slice163 = this.state.slice117 & ~this.state.slice83;
		this.state.slice163 = this.state.slice97 ^ this.state.slice163;
		this.state.slice168 = this.state.slice163 ^ this.state.slice168;
		// slice160, built with the slice134 force above, is replaced by slice19 XOR (slice117 AND
		// NOT slice160). slice163 is then reused twice more, for slice17 and slice8.
		this.state.slice160 = this.state.slice117 & ~this.state.slice160;
		this.state.slice160 = this.state.slice19 ^ this.state.slice160;
		this.state.slice163 = this.state.slice117 & ~this.state.slice97;
		this.state.slice163 = this.state.slice144 ^ this.state.slice163;
		this.state.slice183 = this.state.slice117 & ~this.state.slice183;
		this.state.slice183 = this.state.slice114 ^ this.state.slice183;
		this.state.slice17 = this.state.slice183 ^ this.state.slice17;
		this.state.slice14 = this.state.slice17 ^ this.state.slice14;
		this.state.slice17 = this.state.slice117 & ~this.state.slice74;
		this.state.slice17 = this.state.slice181 ^ this.state.slice17;
		this.state.slice17 = this.state.slice67 | this.state.slice17;
		this.state.slice17 = this.state.slice163 ^ this.state.slice17;
		this.state.slice163 = this.state.slice117 & this.state.slice97;
		this.state.slice163 = this.state.slice97 ^ this.state.slice163;
		this.state.slice8 = this.state.slice163 ^ this.state.slice8;
		// slice167 is forced to 1 on the slice117 lanes, so after the XOR it equals NOT slice19
		// there.
		this.state.slice167 = this.state.slice167 | this.state.slice117;
		this.state.slice167 = this.state.slice19 ^ this.state.slice167;
		// slice105 absorbs slice72 XOR (slice161 AND (slice138 XOR (slice117 AND NOT slice137))).
		this.state.slice137 = this.state.slice117 & ~this.state.slice137;
		this.state.slice137 = this.state.slice138 ^ this.state.slice137;
		this.state.slice137 = this.state.slice137 & this.state.slice161;
		this.state.slice137 = this.state.slice72 ^ this.state.slice137;
		this.state.slice105 = this.state.slice137 ^ this.state.slice105;
		// slice44 ends as the nested slice117, slice154, slice161 and slice160 value XOR slice76,
		// and slice160 receives its bitwise complement, so both polarities remain in the state
		// after the call.
		this.state.slice44 = this.state.slice117 & this.state.slice44;
		this.state.slice44 = this.state.slice154 ^ this.state.slice44;
		this.state.slice44 = this.state.slice161 & ~this.state.slice44;
		this.state.slice44 = this.state.slice160 ^ this.state.slice44;
		this.state.slice44 = this.state.slice44 ^ this.state.slice76;
		this.state.slice160 = ~this.state.slice44;
		// Same shape for slice122, using slice179, slice167 and slice36. slice167 receives the
		// complement, so in every lane slice122 XOR slice167 is 1.
		this.state.slice122 = this.state.slice117 & ~this.state.slice122;
		this.state.slice122 = this.state.slice179 ^ this.state.slice122;
		this.state.slice122 = this.state.slice161 & ~this.state.slice122;
		this.state.slice122 = this.state.slice167 ^ this.state.slice122;
		this.state.slice122 = this.state.slice122 ^ this.state.slice36;
		this.state.slice167 = ~this.state.slice122;
		// slice74 (slice97 XOR slice83) flips on the slice117 lanes and is folded into slice52.
		this.state.slice74 = this.state.slice74 ^ this.state.slice117;
		this.state.slice52 = this.state.slice74 ^ this.state.slice52;
		// slice147 reads its entry value under slice132 and absorbs slice187. slice141 then
		// absorbs it and is forced to 1 on the slice38 lanes.
		this.state.slice147 = this.state.slice132 & this.state.slice147;
		this.state.slice147 = this.state.slice187 ^ this.state.slice147;
		this.state.slice141 = this.state.slice147 ^ this.state.slice141;
		this.state.slice141 = this.state.slice38 | this.state.slice141;
		// slice132 XOR (slice108 AND slice132) equals slice132 AND NOT slice108. With the slice36
		// lanes cleared and slice93 XORed in, slice147 is forced to 1 on the slice187 lanes.
		this.state.slice147 = this.state.slice108 & this.state.slice132;
		this.state.slice147 = this.state.slice132 ^ this.state.slice147;
		this.state.slice147 = this.state.slice147 & ~this.state.slice36;
		this.state.slice147 = this.state.slice93 ^ this.state.slice147;
		this.state.slice147 = this.state.slice187 | this.state.slice147;
		this.state.slice74 = this.state.slice108 & ~this.state.slice132;
		this.state.slice74 = this.state.slice74 & ~this.state.slice36;
		// slice0 is read for its entry value only now, after slice125 used it above. slice0,
		// slice166 and slice141 form a chain into slice51, after which slice141 and slice166 are
		// both reset to slice51 AND NOT slice56.
		this.state.slice0 = this.state.slice132 & ~this.state.slice0;
		this.state.slice0 = this.state.slice27 ^ this.state.slice0;
		this.state.slice166 = this.state.slice0 ^ this.state.slice166;
		this.state.slice141 = this.state.slice166 ^ this.state.slice141;
		this.state.slice51 = this.state.slice141 ^ this.state.slice51;
		this.state.slice141 = this.state.slice51 & ~this.state.slice56;
		this.state.slice166 = this.state.slice51 & ~this.state.slice56;
		// slice73 and slice130 read their entry values under slice132. slice104 also still holds
		// its entry value, because it is reassigned only in the slice5 block below.
		this.state.slice73 = this.state.slice132 & ~this.state.slice73;
		this.state.slice73 = this.state.slice104 ^ this.state.slice73;
		this.state.slice73 = this.state.slice73 & ~this.state.slice30;
		this.state.slice130 = this.state.slice132 & ~this.state.slice130;
		this.state.slice130 = this.state.slice57 ^ this.state.slice130;
		// slice96 absorbs slice130, has its slice38 lanes cleared, and absorbs slice184. slice55
		// then absorbs the result and selects lanes for the next four updates.
		this.state.slice96 = this.state.slice130 ^ this.state.slice96;
		this.state.slice96 = this.state.slice96 & ~this.state.slice38;
		this.state.slice96 = this.state.slice184 ^ this.state.slice96;
		this.state.slice55 = this.state.slice96 ^ this.state.slice55;
		// slice55 selects between stored pairs: slice124, slice86 and slice10 absorb y where
		// slice55 is 0 and x XOR y where it is 1, with x complemented in the AND NOT forms.
		// slice64 is replaced by the same kind of select, XOR slice187. slice174, slice82 and
		// slice178 then hold the complements of slice124, slice64 and slice86.
		this.state.slice174 = this.state.slice55 & ~this.state.slice174;
		this.state.slice174 = this.state.slice182 ^ this.state.slice174;
		this.state.slice124 = this.state.slice174 ^ this.state.slice124;
		this.state.slice174 = ~this.state.slice124;
		this.state.slice64 = this.state.slice55 & this.state.slice64;
		this.state.slice64 = this.state.slice82 ^ this.state.slice64;
		this.state.slice64 = this.state.slice64 ^ this.state.slice187;
		this.state.slice82 = ~this.state.slice64;
		this.state.slice178 = this.state.slice55 & ~this.state.slice178;
		this.state.slice178 = this.state.slice111 ^ this.state.slice178;
		this.state.slice86 = this.state.slice178 ^ this.state.slice86;
		this.state.slice178 = ~this.state.slice86;
		this.state.slice99 = this.state.slice55 & this.state.slice99;
		this.state.slice99 = this.state.slice142 ^ this.state.slice99;
		this.state.slice10 = this.state.slice99 ^ this.state.slice10;
		// slice99 briefly holds slice132 XOR slice108 for slice85, then slice93 OR slice132 for
		// the next updates. slice162 is still slice93 AND slice132 when slice142 reads it.
		this.state.slice99 = this.state.slice132 ^ this.state.slice108;
		this.state.slice85 = this.state.slice99 ^ this.state.slice85;
		this.state.slice99 = this.state.slice93 | this.state.slice132;
		this.state.slice142 = this.state.slice108 & ~this.state.slice99;
		this.state.slice142 = this.state.slice162 ^ this.state.slice142;
		// slice99 XOR (slice108 AND slice99) equals slice99 AND NOT slice108. Forced to 1 on the
		// slice36 lanes and XORed with slice142, it reaches slice18 through a slice187 mask.
		this.state.slice162 = this.state.slice108 & this.state.slice99;
		this.state.slice162 = this.state.slice99 ^ this.state.slice162;
		this.state.slice162 = this.state.slice36 | this.state.slice162;
		this.state.slice162 = this.state.slice142 ^ this.state.slice162;
		this.state.slice18 = this.state.slice99 ^ this.state.slice18;
		this.state.slice18 = this.state.slice18 & ~this.state.slice187;
		this.state.slice18 = this.state.slice162 ^ this.state.slice18;
		// slice180 still holds slice93 XOR slice108 from the slice108 update far above, and
		// slice158 absorbs it together with the slice36-masked term.
		this.state.slice162 = this.state.slice108 & ~this.state.slice99;
		this.state.slice162 = this.state.slice93 ^ this.state.slice162;
		this.state.slice162 = this.state.slice162 & ~this.state.slice36;
		this.state.slice162 = this.state.slice180 ^ this.state.slice162;
		this.state.slice158 = this.state.slice162 ^ this.state.slice158;
		// slice147 is assembled from slice48, slice108, slice99, slice36, slice93, slice140 and
		// slice18, then folded into slice5, which selects lanes for the next block. The slice140
		// force comes before the XOR with slice18, so on the slice140 lanes slice5 absorbs NOT
		// slice18.
		this.state.slice162 = this.state.slice108 & ~this.state.slice99;
		this.state.slice162 = this.state.slice48 ^ this.state.slice162;
		this.state.slice162 = this.state.slice162 & this.state.slice36;
		this.state.slice162 = this.state.slice93 ^ this.state.slice162;
		this.state.slice147 = this.state.slice162 ^ this.state.slice147;
		this.state.slice147 = this.state.slice147 | this.state.slice140;
		this.state.slice147 = this.state.slice18 ^ this.state.slice147;
		this.state.slice5 = this.state.slice147 ^ this.state.slice5;
		// Forms AND, OR, XOR and AND-NOT combinations of the new slice5 with slice84, slice21,
		// slice51 and slice56. Some are stored twice (slice84 OR slice96 in slice184 and slice57,
		// slice96 AND NOT slice84 in slice130 and slice104) because each copy is later combined
		// with different values.
		this.state.slice147 = this.state.slice5 & ~this.state.slice84;
		this.state.slice18 = this.state.slice5 & ~this.state.slice56;
		// slice18 = slice5 AND NOT slice56, so slice5 AND NOT slice18 is slice5 AND slice56.
		// slice162 keeps the slice51 lanes outside that.
		this.state.slice162 = this.state.slice5 & ~this.state.slice18;
		this.state.slice162 = this.state.slice51 & ~this.state.slice162;
		this.state.slice166 = this.state.slice18 ^ this.state.slice166;
		this.state.slice48 = this.state.slice18 ^ this.state.slice51;
		this.state.slice180 = this.state.slice51 & this.state.slice18;
		this.state.slice142 = this.state.slice51 & this.state.slice18;
		this.state.slice111 = this.state.slice5 & ~this.state.slice84;
		this.state.slice111 = this.state.slice21 ^ this.state.slice111;
		this.state.slice182 = this.state.slice5 & ~this.state.slice21;
		this.state.slice96 = this.state.slice5 ^ this.state.slice21;
		this.state.slice184 = this.state.slice84 | this.state.slice96;
		this.state.slice130 = this.state.slice96 & ~this.state.slice84;
		this.state.slice57 = this.state.slice84 | this.state.slice96;
		this.state.slice104 = this.state.slice96 & ~this.state.slice84;
		this.state.slice0 = this.state.slice51 & this.state.slice5;
		this.state.slice179 = this.state.slice51 & ~this.state.slice5;
		this.state.slice154 = this.state.slice84 | this.state.slice5;
		this.state.slice154 = this.state.slice96 ^ this.state.slice154;
		// slice137 and slice72 read slice96 at two widths. slice137 gets slice84 OR (slice21 OR
		// slice5) before slice96 narrows to slice5 AND NOT slice21, which slice72 uses and
		// slice137 then absorbs.
		this.state.slice96 = this.state.slice21 | this.state.slice5;
		this.state.slice137 = this.state.slice84 | this.state.slice96;
		this.state.slice96 = this.state.slice96 & ~this.state.slice21;
		this.state.slice72 = this.state.slice84 | this.state.slice96;
		this.state.slice137 = this.state.slice96 ^ this.state.slice137;
		this.state.slice96 = this.state.slice51 & this.state.slice5;
		this.state.slice138 = this.state.slice51 & ~this.state.slice5;
		// slice19 = slice56 OR slice5. slice181 becomes slice56 XOR (slice51 AND NOT slice19), and
		// slice141 is reduced to the slice97 lanes outside slice19 XOR slice141.
		this.state.slice19 = this.state.slice56 | this.state.slice5;
		this.state.slice163 = this.state.slice19 ^ this.state.slice51;
		this.state.slice181 = this.state.slice51 & ~this.state.slice19;
		this.state.slice181 = this.state.slice56 ^ this.state.slice181;
		this.state.slice183 = this.state.slice51 & ~this.state.slice19;
		this.state.slice141 = this.state.slice19 ^ this.state.slice141;
		this.state.slice141 = this.state.slice97 & ~this.state.slice141;
		this.state.slice19 = this.state.slice51 & ~this.state.slice5;
		this.state.slice19 = this.state.slice18 ^ this.state.slice19;
		// slice114 = slice5 AND slice21, so slice21 AND NOT slice114 equals slice21 AND NOT
		// slice5. (slice84 OR that) XOR that gives slice84 AND NOT it, stored in slice98.
		this.state.slice114 = this.state.slice5 & this.state.slice21;
		this.state.slice144 = this.state.slice21 & ~this.state.slice114;
		this.state.slice184 = this.state.slice144 ^ this.state.slice184;
		this.state.slice104 = this.state.slice144 ^ this.state.slice104;
		this.state.slice98 = this.state.slice84 | this.state.slice144;
		this.state.slice98 = this.state.slice144 ^ this.state.slice98;
		this.state.slice139 = this.state.slice114 ^ this.state.slice139;
		// slice114 is reused as slice56 AND NOT slice5. slice114 OR slice5 equals slice56 OR
		// slice5, and slice114 XOR (slice51 AND NOT slice114) equals slice114 OR slice51. Example:
		// slice56=1100 and slice5=1010 give slice114=0100 and slice125=1110.
		this.state.slice114 = this.state.slice56 & ~this.state.slice5;
		this.state.slice144 = this.state.slice51 & ~this.state.slice114;
		this.state.slice162 = this.state.slice114 ^ this.state.slice162;
		this.state.slice96 = this.state.slice114 ^ this.state.slice96;
		this.state.slice142 = this.state.slice114 ^ this.state.slice142;
		this.state.slice125 = this.state.slice114 | this.state.slice5;
		this.state.slice180 = this.state.slice125 ^ this.state.slice180;
		this.state.slice144 = this.state.slice125 ^ this.state.slice144;
		this.state.slice144 = this.state.slice97 & this.state.slice144;
		this.state.slice125 = this.state.slice51 & ~this.state.slice114;
		this.state.slice125 = this.state.slice114 ^ this.state.slice125;
		this.state.slice70 = this.state.slice51 & this.state.slice114;
		this.state.slice70 = this.state.slice18 ^ this.state.slice70;
		this.state.slice138 = this.state.slice114 ^ this.state.slice138;
		this.state.slice157 = this.state.slice114 ^ this.state.slice51;
		this.state.slice88 = this.state.slice51 & this.state.slice5;
		this.state.slice88 = this.state.slice56 ^ this.state.slice88;
		// slice87 first holds slice56 XOR slice5 for slice43, slice92 and slice179, then slice21
		// AND NOT slice5 for slice147.
		this.state.slice87 = this.state.slice56 ^ this.state.slice5;
		this.state.slice43 = this.state.slice51 & this.state.slice87;
		this.state.slice43 = this.state.slice56 ^ this.state.slice43;
		this.state.slice92 = this.state.slice87 ^ this.state.slice51;
		this.state.slice179 = this.state.slice87 ^ this.state.slice179;
		this.state.slice87 = this.state.slice21 & ~this.state.slice5;
		this.state.slice147 = this.state.slice87 ^ this.state.slice147;
		this.state.slice69 = this.state.slice5 ^ this.state.slice84;
		// (slice93 OR slice132) AND NOT slice132 leaves slice93 AND NOT slice132. slice36 is
		// rebuilt from its entry value OR that, XORed with slice133, and has its slice187 lanes
		// cleared.
		this.state.slice99 = this.state.slice99 & ~this.state.slice132;
		this.state.slice36 = this.state.slice36 | this.state.slice99;
		this.state.slice36 = this.state.slice133 ^ this.state.slice36;
		this.state.slice36 = this.state.slice36 & ~this.state.slice187;
		// slice133 XOR-based reset gives slice132 OR slice108, and slice153 absorbs it before
		// slice36 does. The slice140 lanes are then cleared, slice158 is XORed in, and slice115
		// absorbs the result.
		this.state.slice133 = this.state.slice108 & ~this.state.slice132;
		this.state.slice133 = this.state.slice132 ^ this.state.slice133;
		this.state.slice153 = this.state.slice133 ^ this.state.slice153;
		this.state.slice36 = this.state.slice153 ^ this.state.slice36;
		this.state.slice36 = this.state.slice36 & ~this.state.slice140;
		this.state.slice36 = this.state.slice158 ^ this.state.slice36;
		this.state.slice115 = this.state.slice36 ^ this.state.slice115;
		// slice36, slice133, slice109 and the first form of slice35 are all slice89 AND NOT
		// slice115, and slice153 and slice118 are both slice115 OR slice89. (slice89 AND NOT
		// slice115) XOR slice89 is slice89 AND slice115, which slice35 restricts to the slice112
		// lanes before taking slice134 AND NOT it.
		this.state.slice36 = this.state.slice89 & ~this.state.slice115;
		this.state.slice158 = this.state.slice89 ^ this.state.slice115;
		this.state.slice153 = this.state.slice115 | this.state.slice89;
		this.state.slice133 = this.state.slice89 & ~this.state.slice115;
		this.state.slice118 = this.state.slice115 | this.state.slice89;
		this.state.slice109 = this.state.slice89 & ~this.state.slice115;
		this.state.slice35 = this.state.slice89 & ~this.state.slice115;
		this.state.slice35 = this.state.slice89 ^ this.state.slice35;
		this.state.slice35 = this.state.slice35 & this.state.slice112;
		this.state.slice35 = this.state.slice134 & ~this.state.slice35;
		// slice78 reads its own and slice27's entry values. slice73 absorbs it, is forced to 1 on
		// the slice38 lanes and XORs slice156, and slice29 absorbs the result, which then selects
		// lanes for the next block.
		this.state.slice78 = this.state.slice132 & ~this.state.slice78;
		this.state.slice78 = this.state.slice27 ^ this.state.slice78;
		this.state.slice73 = this.state.slice78 ^ this.state.slice73;
		this.state.slice73 = this.state.slice73 | this.state.slice38;
		this.state.slice73 = this.state.slice156 ^ this.state.slice73;
		this.state.slice29 = this.state.slice73 ^ this.state.slice29;
		// slice45 and slice53 act as outer masks alongside slice29: OR and AND NOT with slice45
		// split lanes, and AND or AND NOT with slice53 decides where a nested term reaches the
		// result.
		this.state.slice73 = this.state.slice71 & ~this.state.slice29;
		this.state.slice73 = this.state.slice37 ^ this.state.slice73;
		this.state.slice73 = this.state.slice45 | this.state.slice73;
		// (slice172 AND NOT slice29) XOR slice172 equals slice172 AND slice29, and (slice29 OR
		// slice37) XOR slice37 further on equals slice29 AND NOT slice37. Example: slice172=1100
		// and slice29=1010 give 1000; slice29=1010 and slice37=0110 give 1000.
		this.state.slice156 = this.state.slice172 & ~this.state.slice29;
		this.state.slice156 = this.state.slice172 ^ this.state.slice156;
		this.state.slice78 = this.state.slice156 & ~this.state.slice45;
		// slice182 still holds slice5 AND NOT slice21 from the slice5 block. Its slice29 lanes are
		// XORed with slice98 and kept only on the slice37 lanes.
		this.state.slice182 = this.state.slice182 & this.state.slice29;
		this.state.slice182 = this.state.slice98 ^ this.state.slice182;
		this.state.slice182 = this.state.slice37 & this.state.slice182;
		this.state.slice27 = this.state.slice29 | this.state.slice71;
		this.state.slice27 = this.state.slice7 ^ this.state.slice27;
		this.state.slice27 = this.state.slice45 & ~this.state.slice27;
		this.state.slice130 = this.state.slice29 & ~this.state.slice130;
		this.state.slice130 = this.state.slice137 ^ this.state.slice130;
		this.state.slice137 = this.state.slice101 & ~this.state.slice29;
		this.state.slice151 = this.state.slice29 | this.state.slice37;
		this.state.slice151 = this.state.slice37 ^ this.state.slice151;
		this.state.slice78 = this.state.slice151 ^ this.state.slice78;
		this.state.slice148 = this.state.slice151 ^ this.state.slice148;
		this.state.slice148 = this.state.slice53 & ~this.state.slice148;
		this.state.slice148 = this.state.slice78 ^ this.state.slice148;
		this.state.slice151 = this.state.slice151 & ~this.state.slice45;
		// slice78 is reused as slice29 OR slice7, and slice45 AND NOT it is computed three times,
		// for slice110, slice13 and the next slice78, each then XORed with a different value.
		this.state.slice78 = this.state.slice29 | this.state.slice7;
		this.state.slice110 = this.state.slice45 & ~this.state.slice78;
		this.state.slice110 = this.state.slice101 ^ this.state.slice110;
		this.state.slice110 = this.state.slice53 & this.state.slice110;
		this.state.slice13 = this.state.slice45 & ~this.state.slice78;
		this.state.slice13 = this.state.slice137 ^ this.state.slice13;
		this.state.slice110 = this.state.slice13 ^ this.state.slice110;
		this.state.slice78 = this.state.slice45 & ~this.state.slice78;
		this.state.slice78 = this.state.slice37 ^ this.state.slice78;
		this.state.slice78 = this.state.slice53 & ~this.state.slice78;
		// slice68 (slice37 AND NOT slice7) is widened by slice29 and XORed with slice71. slice127
		// absorbs it and passes it to slice78 before slice127 is reset to slice175 XOR slice29.
		this.state.slice68 = this.state.slice29 | this.state.slice68;
		this.state.slice68 = this.state.slice71 ^ this.state.slice68;
		this.state.slice127 = this.state.slice68 ^ this.state.slice127;
		this.state.slice78 = this.state.slice127 ^ this.state.slice78;
		this.state.slice127 = this.state.slice175 ^ this.state.slice29;
		this.state.slice151 = this.state.slice127 ^ this.state.slice151;
		// slice184 and slice182 follow the slice29 and slice37 gating pattern and absorb slice147
		// and slice104, after which slice104 is free to be rebuilt.
		this.state.slice184 = this.state.slice184 & ~this.state.slice29;
		this.state.slice184 = this.state.slice98 ^ this.state.slice184;
		this.state.slice184 = this.state.slice37 & ~this.state.slice184;
		// slice94 (slice7 AND slice37) is read under slice29 twice: once XORed with slice172 into
		// slice98, and again with slice45 for the new slice94.
		this.state.slice98 = this.state.slice94 & ~this.state.slice29;
		this.state.slice98 = this.state.slice172 ^ this.state.slice98;
		this.state.slice102 = this.state.slice98 ^ this.state.slice102;
		this.state.slice102 = this.state.slice53 & this.state.slice102;
		this.state.slice73 = this.state.slice98 ^ this.state.slice73;
		this.state.slice94 = this.state.slice94 & ~this.state.slice29;
		this.state.slice94 = this.state.slice45 & ~this.state.slice94;
		this.state.slice94 = this.state.slice127 ^ this.state.slice94;
		// slice111 and slice69 are read before being reassigned. slice69 becomes slice45 OR
		// slice29 and is folded into slice102 after slice53 has gated slice102.
		this.state.slice111 = this.state.slice29 & this.state.slice111;
		this.state.slice111 = this.state.slice69 ^ this.state.slice111;
		this.state.slice69 = this.state.slice45 | this.state.slice29;
		this.state.slice102 = this.state.slice69 ^ this.state.slice102;
		// slice57 and slice87 both combine values from the slice5 block with slice29 and slice37,
		// and slice57 reads slice87 before slice87 is reset.
		this.state.slice57 = this.state.slice29 | this.state.slice57;
		this.state.slice57 = this.state.slice87 ^ this.state.slice57;
		this.state.slice57 = this.state.slice37 & this.state.slice57;
		this.state.slice57 = this.state.slice111 ^ this.state.slice57;
		this.state.slice87 = this.state.slice29 & this.state.slice87;
		this.state.slice87 = this.state.slice72 ^ this.state.slice87;
		this.state.slice87 = this.state.slice37 & ~this.state.slice87;
		this.state.slice87 = this.state.slice130 ^ this.state.slice87;
		// slice130 is reset after slice87 has consumed it. The AND NOT slice45 and slice53 gates
		// are applied, and the rebuilt slice104 is XORed in.
		this.state.slice130 = this.state.slice172 & ~this.state.slice29;
		this.state.slice130 = this.state.slice175 ^ this.state.slice130;
		this.state.slice130 = this.state.slice130 & ~this.state.slice45;
		this.state.slice130 = this.state.slice156 ^ this.state.slice130;
		this.state.slice130 = this.state.slice53 & ~this.state.slice130;
		this.state.slice147 = this.state.slice29 & this.state.slice147;
		this.state.slice147 = this.state.slice154 ^ this.state.slice147;
		this.state.slice184 = this.state.slice147 ^ this.state.slice184;
		this.state.slice104 = this.state.slice29 & ~this.state.slice104;
		this.state.slice104 = this.state.slice139 ^ this.state.slice104;
		this.state.slice182 = this.state.slice104 ^ this.state.slice182;
		this.state.slice104 = this.state.slice71 & ~this.state.slice29;
		this.state.slice104 = this.state.slice101 ^ this.state.slice104;
		this.state.slice104 = this.state.slice104 & ~this.state.slice45;
		this.state.slice104 = this.state.slice127 ^ this.state.slice104;
		this.state.slice130 = this.state.slice104 ^ this.state.slice130;
		// slice175 (slice7 XOR slice37) is forced to 1 on the slice29 lanes and XORed with slice71
		// before slice27 absorbs it under the slice53 gate.
		this.state.slice175 = this.state.slice29 | this.state.slice175;
		this.state.slice175 = this.state.slice71 ^ this.state.slice175;
		this.state.slice27 = this.state.slice175 ^ this.state.slice27;
		this.state.slice27 = this.state.slice53 & ~this.state.slice27;
		this.state.slice27 = this.state.slice151 ^ this.state.slice27;
		// (slice7 AND NOT slice29) XOR slice7 equals slice7 AND slice29. With the slice45 lanes
		// cleared and slice29 XORed in, it is gated by slice53 and XORed with slice73.
		this.state.slice151 = this.state.slice7 & ~this.state.slice29;
		this.state.slice151 = this.state.slice7 ^ this.state.slice151;
		this.state.slice151 = this.state.slice151 & ~this.state.slice45;
		this.state.slice151 = this.state.slice29 ^ this.state.slice151;
		this.state.slice151 = this.state.slice53 & this.state.slice151;
		this.state.slice151 = this.state.slice73 ^ this.state.slice151;
		// slice172 is narrowed to lanes outside slice29 and then to the slice45 lanes. slice53 AND
		// NOT that, XOR slice94, becomes the final slice172.
		this.state.slice172 = this.state.slice172 & ~this.state.slice29;
		this.state.slice172 = this.state.slice172 & this.state.slice45;
		this.state.slice172 = this.state.slice53 & ~this.state.slice172;
		this.state.slice172 = this.state.slice94 ^ this.state.slice172;
		// slice94 is reused as slice108 AND slice93 AND NOT slice132. slice185 (slice36 OR
		// slice132) and slice74 (the slice132- and slice36-masked value) each absorb it, are
		// forced to 1 on the slice187 lanes, and are XORed with slice99 and slice85.
		this.state.slice94 = this.state.slice93 & ~this.state.slice132;
		this.state.slice94 = this.state.slice108 & this.state.slice94;
		this.state.slice185 = this.state.slice94 ^ this.state.slice185;
		this.state.slice185 = this.state.slice187 | this.state.slice185;
		this.state.slice185 = this.state.slice99 ^ this.state.slice185;
		this.state.slice185 = this.state.slice185 & ~this.state.slice140;
		this.state.slice74 = this.state.slice94 ^ this.state.slice74;
		this.state.slice74 = this.state.slice187 | this.state.slice74;
		this.state.slice74 = this.state.slice85 ^ this.state.slice74;
		// slice185 has its slice140 lanes cleared before combining with slice74, and slice23
		// absorbs the sum; slice23 is not read anywhere in this method.
		this.state.slice185 = this.state.slice74 ^ this.state.slice185;
		this.state.slice23 = this.state.slice185 ^ this.state.slice23;
		// slice91 still holds the slice154 XOR slice5 computed before those fields were updated.
		// slice33 AND NOT it is left in slice91, and the next call reads slice91 before writing
		// it.
		this.state.slice91 = this.state.slice33 & ~this.state.slice91;
	}
	
}
