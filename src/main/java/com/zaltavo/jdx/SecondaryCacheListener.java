/*
 * Callbacks for deletion, update and insertion of cache entries, each keyed on a primary key
 * value.
 */
package com.zaltavo.jdx;

public interface SecondaryCacheListener
{
	Object entryDeleted(Object primaryKeyValue);
	Object entryUpdated(Object primaryKeyValue, Object attribValue);
	Object entryInserted(Object primaryKeyValue, Object attribValue);
}
