/*
 * Serves sequence numbers one at a time from blocks of `blockSize` reserved through `JDXHelper`.
 */
package com.zaltavo.jdx;

public class JDXSeqUtil
{
	String seqName;
	JDXHelper helper;
	long nextValue, blockEnd, blockSize;

	public JDXSeqUtil (String seqName, JDXSetup jdxSetup, long seqBlockSize)
	{
		this.seqName = seqName;
		helper = new JDXHelper(jdxSetup);
		blockSize = seqBlockSize;
		nextValue = 1;
		blockEnd = 0;
	}
	public synchronized long getNextSeq () throws Exception
	{
		if (nextValue > blockEnd)
		{
			nextValue = helper.getNextSeq(seqName, blockSize);
			// Example: the helper returns 101 and `blockSize` is 10, so 101 to 110 are served
			// before the next fetch.
			blockEnd = nextValue + blockSize - 1;
		}
		long val = nextValue;
		nextValue++;
		return val;
	}
}
