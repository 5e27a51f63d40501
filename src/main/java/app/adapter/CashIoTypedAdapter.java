/*
 * Chooses the history holder by type: 0 gives EddaFundHistoryItem and any other value gives
 * CashIoHistoryItem. The adapter starts with no data and the default layout.
 */
package app.adapter;

/** 
* Adapter associated with Cash IO screen (typed) 
*/ 

public final class CashIoTypedAdapter extends CashIoBaseAdapter 
{ 
	public final int type; 

	public CashIoTypedAdapter(int type) 
	{ 
		super(); 
		this.type = type;
		this.items           = null; 
		this.cellLayoutResId = 0; 
	} 

	@Override
	public final CashIoHolder createHolder() 
	{
		switch (type) 
		{
			case 0:

				return new EddaFundHistoryItem();    

			default:
				return new CashIoHistoryItem();
		}
	}
}
