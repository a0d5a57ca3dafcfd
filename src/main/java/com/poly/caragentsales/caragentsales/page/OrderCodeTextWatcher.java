/*
 * Copies the text of the watched box into OrderSearchPage.orderCode after each change, so that
 * field always holds the current text; the two other callbacks do nothing.
 */
package com.poly.caragentsales.caragentsales.page;

import android.text.Editable;
import android.text.TextWatcher;

class OrderCodeTextWatcher implements TextWatcher
{
	final OrderSearchPage page;

	OrderCodeTextWatcher(OrderSearchPage page)
	{
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		page.orderCode = s.toString();
	}
}
