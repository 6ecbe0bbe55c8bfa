/*
 * Gson serialises the single field under its own name, borrow_ids, as the request body.
 */
package com.example.hand_good.Model;

/** JSON body of the bill delete call. */
public class DeleteBillModel {

	/** Ids of the bills to delete, comma-separated. */
	private final String borrow_ids;

	public DeleteBillModel(String borrow_ids) {
		this.borrow_ids = borrow_ids;
	}
}
