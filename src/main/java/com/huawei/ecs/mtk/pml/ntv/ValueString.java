/*
 * Holds one String as a value that always reports itself simple; null and the empty string both
 * count as empty.
 */
package com.huawei.ecs.mtk.pml.ntv;

public class ValueString extends ValueBase {
	private String data_;

	// ==========================================================================================
	// Construction / decomposition
	public ValueString() {
	}

	public ValueString(String data) {
		this.data_ = data;
	}

	// ==========================================================================================
	// Gets / Sets
	public int length() {
		// Null counts as length 0, so callers need no null check before asking.
		return (data_ == null) ? 0 : data_.length();
	}

	public String data() {
		return data_;
	}

	// ==========================================================================================
	// Operations
	@Override
	public boolean empty() {
		return (data_ == null || data_.length() == 0);
	}

	@Override
	public boolean simple() {
		return true;
	}
}
