package pools;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class PoolFactory {

    public static Resetter getNoOpResetter(){ return NO_OP_RESETTER;}


    /*** factory methods ***/
    //creation functions to instantantiate the FactoryPool for already existing Pools.Pool

    /**
     * Uses the default reset method which does nothing
     * @param targetPool instance of the already existing Pools.Pool
     * @param creator  used to create the type of object held by the Pool
     * @return a new FactoryPool instance holding the targetPool and the creator
     */
    public static Pools.Pool createPool(Pools.Pool targetPool, Creator creator){
        return createPoolWith(targetPool, creator, getNoOpResetter());
    }

    /**
     * uses the Creator to create objects for the target pool, and uses the Resetter to reset
     * the objects before they go back to the pool.
     *
     * @param targetPool already existing Pools.Pool
     * @param creator used to create the instances if no instance is available
     * @param resetter used to reset an object when it is released
     * @return a new FactoryPool instance holding the targetPool, the creator and the resetter
     */
    public static Pools.Pool createPoolWith
    (Pools.Pool targetPool, Creator creator, Resetter resetter){
        return new FactoryPool(targetPool, creator,resetter);
    }



    // wraps a new SynchronizedPool of the given capacity
    public static Pools.Pool createSynchronizedPool(int capacity, Creator creator){
        // Objects come from the creator when the pool is empty and go back without any reset.
        return createPool(new Pools.SynchronizedPool(capacity),creator);
    }



    /******
     * default resetter and {@link List} pools
     *****/
    public static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(Object o) {

        }
    };


    public static Pools.Pool createDefaultListPool(){
        // Capacity of 20 lists; releases beyond that are not kept by the pool.
        return createListPool(20);
    }


    public static Pools.Pool createListPool(int maxPoolSize){
        return createPoolWith(
                new Pools.SynchronizedPool(maxPoolSize),
                new Creator() {
                    @Override
                    public List create() {
                        return new ArrayList();
                    }
                },
                new Resetter<List>() {
                    @Override
                    public void reset(List o) {
                        // Cleared on release so an acquired list always starts empty.
                        o.clear();//ensures the Lists are empty
                    }
                });
    };



    /***************************
     ********* HELPERS *********
     ***************************/
    /**
     * object whose pool state is marked when it is acquired and when it is released
     */
    public interface Poolable {
         DeviceCommand getPoolState();
    }

    /**
     * creator specifies what object to be created when the pool is empty
     */
    public interface Creator<T> {
         T create();
    }

    /**
     * resets an object before it goes back to the pool
     */
    public interface Resetter<T>{
         void reset(T object);
    }

    /**
     * Wraps an already existing pool and uses a creator to create items when the pool is empty
     */
    public static final class FactoryPool implements Pools.Pool {
        public final Pools.Pool pool;
        public final Creator creator;
        public final Resetter resetter;

        public FactoryPool(Pools.Pool targetPool, Creator creator, Resetter resetter) {
            pool = targetPool;
            this.creator = creator; //uses the given creator object functions to create values //
            this.resetter = resetter;
        }


        @Override
        public Object acquire() {
            Object result = pool.acquire();//recall the poolable result
            if (null == result) {//check if the pool is empty
                result = creator.create();//create the item to this factory's creator rules
                // Only evaluates the class name when verbose logging is enabled; the result is not
                // used.
                if (Log.isLoggable("FactoryPools", 2)) {
                    result.getClass().toString();
                }
            }

            // Pooled objects are marked in use even if they were freshly created.
            if (result instanceof Poolable) {
                // marks the object as in use
                DeviceCommand deviceCommand = ((Poolable) result).getPoolState();
                deviceCommand.setRecycled(false);
            }
            return result;//return the new Data
        }

        @Override
        public boolean release(Object instance) {
            if (instance instanceof Poolable) {
                // marks the object as released
                DeviceCommand deviceCommand = ((Poolable) instance).getPoolState();

                deviceCommand.setRecycled(true);
            }
            resetter.reset(instance);
            // Returns the inner pool's answer; a full pool drops the object but it has still been
            // reset.
            return pool.release(instance);
        }
    }


}
