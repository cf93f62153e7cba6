/*
 * Lazily created singleton that checks once, at creation, whether external storage has at least
 * 100 MB free, and keeps that answer.
 */
package app.keys;

/**
 * 存储空间检测类
 *
 */
public class StorageSpaceChecker {

    /*
     * 是否有足够空间：true - 充足，false - 不充足
     */
    private boolean enoughSpace;

    private static StorageSpaceChecker instance;

    // 私有构造函数
    private StorageSpaceChecker() {
        // The check runs only here, so isEnoughSpace reports the space as it was when getInstance
        // first ran.
        checkSpace();
    }

    public static StorageSpaceChecker getInstance() {

        if (instance == null) {

            synchronized (StorageSpaceChecker.class) {

                if (instance == null) {
                    instance = new StorageSpaceChecker();
                }

            }

        }
        return instance;
    }

    /**
     * 检测存储空间（外部存储可用空间不少于 100MB 视为充足）
     *
     * @return true代表空间充足
     */
    private boolean checkSpace() {
        enoughSpace = true;

        // 100 * 1024 * 1024 is 104,857,600 bytes; the int product fits and widens to long for the
        // comparison. A failed read gives 0 and so counts as not enough.
        if (StorageUtils.getExternalAvailableBytes() < 100 * 1024 * 1024) {
            enoughSpace = false;
        }

        return enoughSpace;
    }

    /**
     * @return true代表空间充足，否则不足
     */
    public boolean isEnoughSpace() {
        return enoughSpace;
    }

}
