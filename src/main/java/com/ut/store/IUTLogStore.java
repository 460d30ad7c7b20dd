/*
 * Contract for persisting UTLog batches: insert, delete, fetch up to a count, count all rows, and
 * clear.
 */
package com.ut.store;

import java.util.List;

public interface IUTLogStore {
	public boolean insert(List<UTLog> logs);

	public boolean delete(List<UTLog> logs);

	public List<UTLog> get(int count);

	public int count();

	public void clear();
}
