package app.device;

/**
 * 磁盘容量统计
 * <p>
 * <br>
 */
public class StorageStats {
    /**
     * 总容量
     */
    public long total;
    /**
     * 可用容量
     */
    public long available;
}
