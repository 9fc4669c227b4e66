/*
 * Wraps a pooled JDXS handle behind one method per operation: each call checks a JXResource out of
 * the shared JDXSetup, forwards its arguments to the handle, and checks the resource back in,
 * mostly in a finally block, so no resource is held between calls. Boolean forceRTUpdate and
 * followSpec arguments become numeric flags, with true giving 0 and false giving 1. Exceptions
 * from the handle reach the caller, except in closeExistingDBConnections, which prints them.
 */
package com.zaltavo.jdx;

import com.zaltavo.jx.JXResource;

import java.io.FileOutputStream;
import java.util.Collection;
import java.util.List;

public class JDXHelper
{
    /**
     * Shared by every instance method and used only to check resources out and back in, so a
     * helper keeps no handle of its own between calls.
     */
    JDXSetup setup ;

    public JDXHelper(JDXSetup zSetup)
    {
        setup = zSetup ;
    }

    /**
     * Static, so it needs only a JDXSetup; it uses zSetup, not any helper's field. It closes
     * connections one at a time, re-reads the count after each close, and stops after 2*count
     * attempts that still leave connections open. For a starting count of 3, maxTries is 6, so at
     * most six closes run, with a 100 ms pause after each close that leaves the count above 0.
     * Every exception, including a null count or an interrupted sleep, is printed and swallowed,
     * and the resource is checked back in.
     */
    public static void closeExistingDBConnections(JDXSetup zSetup)
    {
        // Starts as null so that the finally block compiles and still runs when the checkout
        // throws, passing null to checkinJXResource.
        JXResource jxResource = null ;
        try 
        { 

            jxResource = zSetup.checkoutJXResource() ;
            JDXS jdx = jxResource.getJDXHandle() ;

            // value 3 holds the number of open DB connections
            Integer val = (Integer) jdx.getValue(3) ;
            int count = val.intValue() ;
            int counter = 0 ;
            int maxTries = 2*count ;
            while (count > 0)
            {
                if (counter >= maxTries)
                    break ;

                jdx.closeDBConnection() ;
                val = (Integer) jdx.getValue(3) ;
                count = val.intValue() ;
                // The counter advances only when connections remain, so the retry budget is spent
                // only on closes that did not finish the job.
                if (count > 0)
                {
                    Thread.sleep(100) ;
                    counter++ ;
                }
            }
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
        finally
        {
            zSetup.checkinJXResource(jxResource) ;
        }
    }

    /**
     * Passes the paging arguments through unchanged. The catch only rethrows, so what matters is
     * the check-in in the finally block.
     */
    public List SQLQuery(String sql, long startRow, long numRows) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { return jdx.SQLQuery(sql, startRow, numRows); }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }

    public long SQLStatement(String sql, long parameter) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { return jdx.SQLStatement(sql, parameter); }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }


    /**
     * -1 and null are fixed arguments to the handle's access, and planFlags comes from
     * forceRTUpdate.
     */
    public List access(Object objects, String followSpec, boolean forceRTUpdate) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;
        long planFlags = (forceRTUpdate)? 0 : 1 ;

        try { return jdx.access(objects, followSpec, -1, planFlags, null); }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }


    public void delete(Object objects, boolean forceRTUpdate) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;
        long planFlags = (forceRTUpdate)? 0 : 1 ;

        try { jdx.delete(objects, planFlags, null); }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }

    /**
     * Returns the handle's long result, with 0 as a fixed third argument.
     */
    public long delete2(String className, String condition) throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { return jdx.delete2(className, condition, 0) ; }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }

    public void evict(Object objects) throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { jdx.evict(objects); }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }


    public void evictAll(String className) throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { jdx.evictAll(className); }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }


    /**
     * Catches only JDXException, to rethrow it; any other exception also propagates after the
     * resource is checked in.
     */
    public Double getCacheHitRatio(String region) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { return jdx.getCacheHitRatio(region) ; }
        catch(JDXException jde) { throw jde; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }


    /**
     * Synchronized on the helper, so sequence requests made through the same helper run one at a
     * time. Calls through other helpers or other methods are not blocked by it.
     */
    public synchronized long getNextSeq(String name, long start) throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { return jdx.getNextSequence(name, start) ; }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }


    /**
     * The id string joins the class name and key with a semicolon, so class A with key k gives
     * A;k. Options are 0 when forceRTUpdate is true and 1 otherwise, and go to the handle along
     * with a fixed true and updateSpec.
     */
    public Object getObjectById(String className, String key, 
            boolean forceRTUpdate, List updateSpec ) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        long options = (forceRTUpdate)? 0 : 1 ;

        try
        {

            ObjectId id = ObjectId.createObjectId(className + ";" + key) ;
            return jdx.getObjectById(id, true, options, updateSpec);
        }
        catch (Exception e)
        {
            throw e;
        }
        finally 
        {
            setup.checkinJXResource(jxResource);
        }
    }


    /**
     * A null aggregateName skips the query and returns 0. The resource is checked in by hand on
     * both paths: in the catch before rethrowing, and otherwise just before returning. The
     * aggregate result is cast to Integer, so the handle has to return one.
     */
    public int getObjectCount(String aggregateName, String className,
            String whereClause) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        Integer result = new Integer(0) ;

        if (aggregateName != null)
        {
            try {
                result = (Integer) jdx.getAggregate(aggregateName, className, 1, whereClause, 0, null) ; 
            }
            catch (Throwable e)
            {
                setup.checkinJXResource(jxResource);
                throw e;
            }
        }

        setup.checkinJXResource(jxResource);
        return result.intValue() ;
    }


    /**
     * A null className returns null without querying; otherwise the handle's query result is
     * returned as is. Check-in is done by hand on both the error path and the normal path.
     */
    public List getObjects(String className, String whereClause, long numObjects, long options, List updateSpec) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        List result = null ;

        if (className != null)
        {
            try { result = jdx.query(className, whereClause, numObjects, 
                    options, updateSpec); }
            catch (Throwable e)
            {
                setup.checkinJXResource(jxResource);
                throw e;
            }
        }

        setup.checkinJXResource(jxResource);
        return result ;
    }


    /**
     * Maps forceRTUpdate to options, 0 for true and 1 for false, and delegates.
     */
    public List getObjects(String className, String whereClause, long numObjects, boolean forceRTUpdate, List updateSpec) 
        throws Exception
    {
        long options = (forceRTUpdate)? 0 : 1 ;
        return getObjects(className, whereClause, numObjects, options, updateSpec);
    }



    /**
     * Same shape as getObjects: a null queryName gives null. Options 1 and a null update spec are
     * fixed, which matches the other overload called with forceRTUpdate false.
     */
    public List getObjectsByNamedQuery(String className, String queryName, 
            List params, long numObjects) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        List result = null ;

        if (queryName != null)
        {
            try { result = jdx.executeNamedQuery(className, queryName, params, numObjects, 1, null); }
            catch (Throwable e)
            {
                setup.checkinJXResource(jxResource);
                throw e;
            }
        }

        setup.checkinJXResource(jxResource);
        return result ;
    }


    /**
     * Like the overload above, but options come from forceRTUpdate and updateSpec is passed
     * through.
     */
    public List getObjectsByNamedQuery(String className, String queryName, 
            List params, long numObjects, boolean forceRTUpdate, List updateSpec ) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        long options = (forceRTUpdate)? 0 : 1 ;
        List result = null ;

        if (queryName != null)
        {
            try { result = jdx.executeNamedQuery(className, queryName, params, numObjects, options, updateSpec); }
            catch (Throwable e)
            {
                setup.checkinJXResource(jxResource);
                throw e;
            }
        }

        setup.checkinJXResource(jxResource);
        return result ;
    }


    /**
     * The long followSpec and attribs go straight to the handle; the other insert overloads all
     * end here.
     */
    public void insert(Object objects, long followSpec, List attribs) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { jdx.insert(objects, followSpec, attribs); }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }

    /**
     * Unlike setJDXLogging, this touches no file; it only stores null under the handle's value 7.
     */
    public void resetJDXLogging() throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { jdx.setValue(7, null) ; }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }

    /**
     * Opening and closing a FileOutputStream first creates the file, or empties an existing one.
     * If the path cannot be written, that step throws before the handle is changed. Only after it
     * succeeds is the name stored under value 6.
     */
    public void setJDXLogging(String logFileName) throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { 
            FileOutputStream fos = new FileOutputStream(logFileName) ;
            fos.close() ;
            jdx.setValue(6, logFileName) ; 
        }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }

    /**
     * Flags follow the same rule as delete: forceRTUpdate true gives 0 and false gives 1.
     */
    public void update(Object objects, boolean forceRTUpdate) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;
        long planFlags = (forceRTUpdate)? 0 : 1 ;

        try { jdx.update(objects, planFlags, null); }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }

    /**
     * Returns the handle's long result; whereClause, setSpec and parameter pass through unchanged.
     */
    public long update2(String className, String whereClause,
            List setSpec, long parameter) 
        throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;
        try { return jdx.update2(className, whereClause, setSpec, 
                parameter); }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }
    

    /**
     * Chosen over evict(Object) whenever the argument's static type is a Collection; both forward
     * to the handle's evict.
     */
    public void evict(Collection objects) throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { jdx.evict(objects) ; }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }
    
    

    /**
     * The no-argument form, unlike evictAll(String), names no class.
     */
    public void evictAll() throws Exception
    {
        JXResource jxResource = setup.checkoutJXResource() ;
        JDXS jdx = jxResource.getJDXHandle() ;

        try { jdx.evictAll() ; }
        catch (Exception e) { throw e; }
        finally
        {
            setup.checkinJXResource(jxResource);
        }
    }
    


    /**
     * true maps to followSpec 0 and false to 1, then the call delegates with no attribs.
     */
    public void insert(Object objects, boolean followSpec) 
        throws Exception
    {
        insert(objects, (followSpec)? 0 : 1, null);
    }

    public void insert(Object objects, long followSpec) 
        throws Exception
    {
        insert(objects, followSpec, null);
    }


    /**
     * Shorthand for numObjects -1, forceRTUpdate true (options 0) and no update spec.
     */
    public List getObjects(String className, String whereClause) 
        throws Exception
    {
        return getObjects(className, whereClause, -1, true, null);
    }
}
