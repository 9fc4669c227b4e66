package com.zaltavo.jx;

import java.util.Stack;

/**
 A ResourcePool stores and manages a set of arbitrary resource objects.  It maintains the following info:
 <ol>
 <li>a min resource count</li>
 <li>a max resource count</li>
 <li>a resource count that is incremented on add/release and decremented on get/close</li> 
 <li>a list of idle resources</li>
 <li>a wait count</li>
 </ol>
 */

public abstract class ResourcePool
{
 /**
  * Once createResources has run, totalCount matches the idle stack size, rising on each push and
  * falling on each pop.
  */
 int minResources = 0, totalCount = 0, maxResources = 0;
 Stack idleResources = new Stack(); // Needs synchronized access via pop and push
 int waitCount = 0; // No synchronization needed. 

 public ResourcePool(int minResources)
 {
  // Zero or negative becomes 1, so the pool holds at least one resource and max is at least 2.
  if ( minResources <= 0 )
  {
   minResources = 1;
  }
  this.minResources = minResources;
  this.totalCount = minResources;
  this.maxResources = 2*minResources; // Max allows some grace.
 }
 // Creates one new resource and adds it to the idle resources.
 public synchronized void addResource() throws Exception
 {
  Object rsrc;
  rsrc = createResource();
  idleResources.push(rsrc);
  totalCount++;
 }
 public synchronized void closeAll()
 {
  closeAll(false);
 }

 protected abstract void closeResource(Object rsrc, boolean closeAll);

 // Creates the initial set of idle resources.
 protected void createResources() throws Exception
 {
  Object rsrc;

  // totalCount is already minResources here, so the loop does not increment it.
  for (int i=0; i<totalCount; ++i)
  { 
   rsrc = createResource(); 
   idleResources.push(rsrc);
  }
 }

 protected abstract Object createResource() throws Exception;

 /*
  If no resources are available, a new one is created.
 @return Object obtained from the resource pool. Exception is thrown when the resource cannot be obtained
 */
 public synchronized Object getPoolResource() throws Exception
 {
  Object rsrc = null;
  // The pool never blocks: an empty pool grows by one resource, with no upper limit.
  if ( idleResources.isEmpty() )
  { 
   addResource(); 
  }
  totalCount--;
  rsrc = idleResources.pop();
  return rsrc;
 }

 public int getResourceCount()
 { return totalCount; }
 
 public int getWaitCount()
 { return waitCount; }

 public synchronized void releasePoolResource(Object rsrc)
 {
  if ( rsrc == null )
  {
   return;
  }
  idleResources.push(rsrc);
  totalCount++;
  /*
   When the idle resources exceed the max, close idle resources until only min remain.
  */
  if ( idleResources.size() > maxResources )
  { 
   // Trimming starts only past max and goes down to min; with min 5 and max 10, the eleventh idle
   // resource causes six to be closed, leaving five.
   while ( idleResources.size() > minResources )
   { 
    rsrc = idleResources.pop(); 
    closeResource(rsrc, false);
    totalCount--;
   }
  }
 }

 public void resetWaitCount()
 { waitCount = 0; }

 public synchronized void closeAll(boolean closeAll)
 {
  Object rsrc;

  while ( !idleResources.isEmpty() )
  { 
   rsrc = idleResources.pop(); 
   closeResource(rsrc, closeAll);
   totalCount--;
  }
 }
}
