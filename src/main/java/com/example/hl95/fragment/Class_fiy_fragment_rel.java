package com.example.hl95.fragment;

/**
 * The paged list of recommended scenic spots (category JQ) of the saved city, shown by
 * JQActivity and on the classify tab.
 */
public class Class_fiy_fragment_rel extends Class_fiy_fragment_rel_three {

	@Override
	protected String categoryType() {
		// The category code is all this subclass changes; paging and loading come from
		// Class_fiy_fragment_rel_three.
		return "JQ";
	}
}
