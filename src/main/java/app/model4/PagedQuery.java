/*
 * Carries one page of float readings together with the paging values that place the page in the
 * full list, and shouldFetchMore decides from them whether another request is due. startCode and
 * endCode are fixed at construction. Every other field starts null and is filled through its
 * setter, which also accepts null.
 */
package app.model4;

import java.util.List;

/**
 * Reading list record: paging values and the readings as floats (ReadingListParser).
 */
public final class PagedQuery {
    public final int startCode;
    public final int endCode;
    public Integer offset;
    public Integer limit;
    public Integer pageSize;
    public Integer minValue;
    public Integer maxValue;
    /**
     * lastIndex and totalBytes are Long, the only 64-bit paging values here.
     */
    public Long lastIndex;
    public Long totalBytes;
    public List<Float> items;

    public PagedQuery(int startCode, int endCode) {
        this.startCode = startCode;
        this.endCode = endCode;
    }

    public final int getStartCode() {
        return startCode;
    }

    public final int getEndCode() {
        return endCode;
    }

    public final Integer getOffset() {
        return offset;
    }

    public final Integer getLimit() {
        return limit;
    }

    public final Integer getPageSize() {
        return pageSize;
    }

    public final Integer getMinValue() {
        return minValue;
    }

    public final Integer getMaxValue() {
        return maxValue;
    }

    public final Long getLastIndex() {
        return lastIndex;
    }

    public final Long getTotalBytes() {
        return totalBytes;
    }

    public final List<Float> getItems() {
        return items;
    }

    /**
     * True while pages remain after this one: the page starting at offset with pageSize entries
     * ends before the limit. Without all three values no further page is expected.
     */
    public final boolean shouldFetchMore() {
        if (offset == null || pageSize == null || limit == null) {
            return false;
        }
        // Unboxes the three values. For example, offset 100, pageSize 50 and limit 200 give 150 <
        // 200, so true. Offset 150 gives 200 < 200, which is false, because a page ending exactly
        // at the limit is the last.
        return offset + pageSize < limit;
    }

    public final void setOffset(Integer offset) {
        this.offset = offset;
    }

    public final void setLimit(Integer limit) {
        this.limit = limit;
    }

    public final void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public final void setMinValue(Integer minValue) {
        this.minValue = minValue;
    }

    public final void setMaxValue(Integer maxValue) {
        this.maxValue = maxValue;
    }

    public final void setLastIndex(Long lastIndex) {
        this.lastIndex = lastIndex;
    }

    public final void setTotalBytes(Long totalBytes) {
        this.totalBytes = totalBytes;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up through getItems.
     */
    public final void setItems(List<Float> items) {
        this.items = items;
    }
}
