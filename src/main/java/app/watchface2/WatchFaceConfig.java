/*
 * Wraps a WatchFaceData source together with its owning ConfigContext. Version and width are
 * copied out of the source whenever it is set. Getters fall back to defaults until both source and
 * owner are present. Copy and builder constructors carry source, owner and mode across. writeTo
 * emits version, mode and background colour to a stream and wraps IO errors in ConfigException.
 */
package app.watchface2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 表盘配置。
 *
 */
public class WatchFaceConfig extends AbstractConfig {

    public WatchFaceData source;
    public ConfigContext owner;
    public short version;
    public int width;
    public int mode;

    /**
     * @param source 表盘源
     * @param owner  父级，必须的
     */
    public WatchFaceConfig(WatchFaceData source, ConfigContext owner) {
        // setSource reads from the source immediately, so a null source throws here.
        this.setSource(source);
        this.owner = owner;
    }

    /**
     * @param builder 编辑对象
     */
    public WatchFaceConfig(ConfigBuilder builder) {
        // Copies source, owner and mode from the builder's config, then replaces mode with the
        // builder's own.
        this(builder.getConfig());
        this.mode = builder.getMode();
    }

    /**
     * @param config 配置
     */
    public WatchFaceConfig(WatchFaceConfig config) {
        // Shares the same source and owner objects; version and width are recomputed from the
        // source, not copied.
        this.setSource(config.source);
        this.owner = config.owner;
        this.mode = config.getMode();
    }


    /**
     * No source or owner, so isReady is false and the getters return defaults; version stays 0.
     */
    public WatchFaceConfig() {
        this.source = null;
        this.width = 2;
    }

    @Override
    public int getMode() {
        return this.mode;
    }

    /**
     * 加载表盘数据报文定义，数据集合
     *
     * @param source 源
     */
    public void setSource(WatchFaceData source) {
        this.source = source;
        this.version = source.getVersion();
        // Narrowed to short before widening back to int, so a width of 40000 becomes 40000 - 65536
        // = -25536.
        this.width = this.source.getWidth().shortValue();
    }


    public ConfigBuilder toBuilder() {
        return new ConfigBuilder(this);
    }


    /**
     * 获取背景色，如果没有使用默认。反之返回
     *
     * @return 背景色，整型
     */
    public short getBackground() {
        // Null when not ready or when the source has no colour, and both cases fall back to
        // DEFAULT_SHORT.
        Short background = this.isReady() ? this.source.getBackgroundColor() : null;
        if (background == null) {
            return Defaults.DEFAULT_SHORT;
        }
        return background;
    }


    public String getName() {
        return this.isReady() ? this.source.getName(0) : null;
    }

    public short getVersion() {
        return version;
    }

    public short getShape() {
        // Returns 0 when not ready, missing, or equal to DEFAULT_BYTE. Otherwise the byte is
        // sign-extended, so 0xFF gives -1.
        if (this.isReady() && this.source.getShape() != null && !this.source.getShape().equals(Defaults.DEFAULT_BYTE)) {
            return (short) this.source.getShape().byteValue();
        } else {
            return 0;
        }
    }

    public short getStep() {
        // Same fallback pattern as getShape, with 1 in place of 0.
        if (this.isReady() && this.source.getStep() != null && !this.source.getStep().equals(Defaults.DEFAULT_SHORT)) {
            return this.source.getStep();
        } else {
            // 默认就是1
            return 1;
        }
    }

    public int getWidth() {
        return width;
    }

    /**
     * Both source and owner are required, so a config with a source but no owner still uses
     * defaults.
     */
    public boolean isReady() {
        return this.source != null && this.owner != null;
    }

    /**
     * @param outputStream 流
     */
    public void writeTo(OutputStream outputStream) {
        // OutputStream.write(int) keeps only the low eight bits, so a version of 0x0102 writes
        // 0x02. No isReady check is made before reading the source.
        try {
            outputStream.write(this.source.getVersion().shortValue());
            outputStream.write(this.mode);
            // 颜色
            outputStream.write(this.source.getBackgroundColor().shortValue());
        } catch (IOException e) {
            // Turns the checked IOException into ConfigException so callers need no throws clause.
            throw new ConfigException(e);
        }
    }

}
