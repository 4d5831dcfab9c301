/*
 * Supplies a filter that rejects everything: its factory ignores the context and storm flag and
 * returns one shared instance, whose matches returns false for any data and state.
 */
package app.filter;

import app.provider.ProviderContext;

/**
 * Filter that always returns matches=false.
 */
public class NoFilter implements Filter {
    public static final FilterFactory FACTORY = new NoFilterFactory();
    public static final NoFilter INSTANCE = new NoFilter();

    public static class NoFilterFactory implements FilterFactory {
        @Override
        public Filter create(ProviderContext context, boolean supportsStorm) {
            return INSTANCE;
        }
    }

    @Override
    public boolean matches(Object data, Filter.FilterState state) {
        return false;
    }

    public static FilterFactory getFactory() {
        return FACTORY;
    }
}
