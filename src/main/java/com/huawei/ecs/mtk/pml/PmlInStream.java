/*
 * Wraps one Unit and reads typed data out of it. The unit is set by one of three init overloads,
 * which the constructors forward to: taken as given, or built by PmlParser.from from a PML string
 * or an InStreamInterface. Calling init again replaces it. Named reads look up a child with
 * get(name) and read from that child, while unnamed reads go to the wrapped unit itself. encode,
 * toPml, toFormattedPml and toString render the wrapped unit. Every accessor checks for a null
 * unit first, so an instance built with a null Unit answers with null, true or Unit.NULL instead
 * of failing on the field.
 */
package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.base.InStreamInterface;
import com.huawei.ecs.mtk.pml.ntv.Unit;
import com.huawei.ecs.mtk.pml.ntv.ValueBase;

import java.util.Collection;
import java.util.List;

/**
 * PML 输入流
 *
 * <p>
 * <br> 功能: 解析PML文本得到节点, 并从节点中读取数据.
 */
public class PmlInStream {
    /** 节点对象. */
    private Unit unit_;

    /**
     * 初始化构造函数
     * @param unit
     * 节点对象.
     */
    public PmlInStream(Unit unit) {
        init(unit);
    }

    /**
     * 初始化构造函数
     * @param pml
     * pml 字串.
     * @throws CodecException
     * 编解码异常.
     */
    public PmlInStream(String pml) throws CodecException {
        init(pml);
    }

    /**
     * 初始化构造函数
     * @param isi
     * pml 输入流.
     * @throws CodecException
     * 编解码异常.
     */
    public PmlInStream(InStreamInterface isi) throws CodecException {
        init(isi);
    }

    /**
     * 初始化对象函数
     * @param unit
     * 节点对象.
     */
    public void init(Unit unit) {
        // The reference is stored as given and null is accepted; the field stays null and each
        // accessor below substitutes its own fallback.
        unit_ = unit;
    }

    /**
     * 初始化对象函数
     * @param pml
     * PML 字串.
     * @throws CodecException
     * 编解码异常.
     */
    public void init(String pml) throws CodecException {
        // Parsing runs here, so malformed text surfaces as a CodecException from this call or the
        // constructor. Because the assignment happens only after the parse returns, a failed parse
        // leaves the previous unit in place.
        unit_ = PmlParser.from(pml);
    }

    /**
     * 初始化对象函数
     * @param isi
     * PML 输入流.
     * @throws CodecException
     * 编解码异常.
     */
    public void init(InStreamInterface isi) throws CodecException {
        // Same as the string form but reads the text from the stream; if parsing throws, unit_
        // keeps its previous value.
        unit_ = PmlParser.from(isi);
    }
    /**
     * 获取单元对象
     * @return
     * 单元对象的引用.
     */
    public Unit unit() {
        // Answers Unit.NULL rather than null, so the unnamed reads, encode and the text methods
        // can always call through it without a null check of their own.
        return (null == unit_) ? Unit.NULL : unit_;
    }

    /**
     * 获取名称
     * @return
     * 节点名称.
     */
    public String name() {
        // With no unit, name, type and value answer null, while isEmpty and is_null answer true.
        return (null == unit_) ? null : unit_.name();
    }

    /**
     * 获取类型
     * @return
     * 节点的类型名称.
     */
    public String type() {
        return (null == unit_) ? null : unit_.type();
    }

    /**
     * 获取节点的值对象
     * @return
     * 节点对象的引用.
     */
    public ValueBase value() {
        return (null == unit_) ? null : unit_.value();
    }

    /**
     * 判断节点是否为空值
     * @return
     * true or false.
     */
    public boolean isEmpty() {
        return (null == unit_) ? true : unit_.valueIsEmpty();
    }

    /**
     * 子节点是否为空(不存在)
     * @return
     * true or false.
     */
    public boolean is_null() {
        return (null == unit_) ? true : unit_.is_null();
    }

    /**
     * 获取子节点引用的列表
     * @return
     * 节点对象列表.
     */
    public List<Unit> children() {
        // Unlike get, which falls back to Unit.NULL, this answers null when no unit is wrapped, so
        // callers must check before iterating.
        return (null != unit_) ? unit_.children() : null;
    }

    /**
     * 获取指定名称的子节点
     * @param name
     * 子节点名.
     * @return
     * 单元节点对象引用或引用拷贝.
     */
    public Unit get(String name) {
        // Falls back to Unit.NULL only when no unit is wrapped; for a name with no matching child,
        // the result is whatever Unit.get returns.
        return (null != unit_) ? unit_.get(name) : Unit.NULL;
    }

    /**
     * 读取当前单元(读取属性, 不存在返回默认值defVal)
     * @param name
     * 命名.
     * @param defVal
     * 默认值(当指定名称的属性不存在的时候使用).
     * @return
     * 指定或默认的的数据.
     * @throws CodecException
     * 编解码异常.
     */

    public boolean read(String name, boolean defVal) throws CodecException {
        // Every named read resolves the child through get(name) and lets that unit convert its
        // value. Primitive and boxed defaults are separate overloads, so read("port", 80) picks
        // the int version and read("port", Integer.valueOf(80)) picks the Integer one.
        return get(name).read(defVal);
    }
    public char read(String name, char defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public byte read(String name, byte defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public short read(String name, short defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public int read(String name, int defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public long read(String name, long defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public float read(String name, float defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public double read(String name, double defVal) throws CodecException {
        return get(name).read(defVal);
    }

    public Boolean read(String name, Boolean defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public Character read(String name, Character defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public Byte read(String name, Byte defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public Short read(String name, Short defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public Integer read(String name, Integer defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public Long read(String name, Long defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public Float read(String name, Float defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public Double read(String name, Double defVal) throws CodecException {
        return get(name).read(defVal);
    }

    public String read(String name, String defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public Bytes read(String name, Bytes defVal) throws CodecException {
        return get(name).read(defVal);
    }
    public byte[] read(String name, byte[] defVal) throws CodecException {
        return get(name).read(defVal);
    }
    /**
     * The class argument tells the child unit which type to produce, since defVal may be null and
     * then carries no runtime type.
     */
    public <T> T read(String name, T defVal, Class<? extends T> cls) throws CodecException {
        return get(name).read(defVal, cls);
    }
    /**
     * Collection reads pass the target collection and the element class to the child unit, which
     * does the filling.
     */
    public <T> Collection<T> read(String name, Collection<T> cs, Class<? extends T> cls) throws CodecException {
        return get(name).read(cs, cls);
    }

    /**
     * 读取当前单元(读取值)
     * @param defVal
     * 默认值(通过转换方式返回).
     * @return
     * 指定类型的的数据.
     * @throws CodecException
     * 编解码异常.
     */

    public boolean read(boolean defVal) throws CodecException {
        // Unnamed reads convert the wrapped unit's own value instead of a child's; through unit()
        // they run against Unit.NULL when nothing is wrapped.
        return unit().read(defVal);
    }
    public char read(char defVal) throws CodecException {
        return unit().read(defVal);
    }
    public byte read(byte defVal) throws CodecException {
        return unit().read(defVal);
    }
    public short read(short defVal) throws CodecException {
        return unit().read(defVal);
    }
    public int read(int defVal) throws CodecException {
        return unit().read(defVal);
    }
    public long read(long defVal) throws CodecException {
        return unit().read(defVal);
    }
    public float read(float defVal) throws CodecException {
        return unit().read(defVal);
    }
    public double read(double defVal) throws CodecException {
        return unit().read(defVal);
    }

    public Boolean read(Boolean defVal) throws CodecException {
        return unit().read(defVal);
    }
    public Character read(Character defVal) throws CodecException {
        return unit().read(defVal);
    }
    public Byte read(Byte defVal) throws CodecException {
        return unit().read(defVal);
    }
    public Short read(Short defVal) throws CodecException {
        return unit().read(defVal);
    }
    public Integer read(Integer defVal) throws CodecException {
        return unit().read(defVal);
    }
    public Long read(Long defVal) throws CodecException {
        return unit().read(defVal);
    }
    public Float read(Float defVal) throws CodecException {
        return unit().read(defVal);
    }
    public Double read(Double defVal) throws CodecException {
        return unit().read(defVal);
    }

    public String read(String defVal) throws CodecException {
        return unit().read(defVal);
    }
    public Bytes read(Bytes defVal) throws CodecException {
        return unit().read(defVal);
    }
    public byte[] read(byte[] defVal) throws CodecException {
        return unit().read(defVal);
    }
    public <T> T read(T defVal, Class<? extends T> cls) throws CodecException {
        return unit().read(defVal, cls);
    }
    public <T> Collection<T> read(Collection<T> cs, Class<? extends T> cls) throws CodecException {
        return unit().read(cs, cls);
    }

    /**
     * 以PML的格式编码.
     * @param bfr
     * 接收字串.
     * @param simpleEncode
     * 简单编码模式标记.
     * @param step
     * 缩进字串, 每级对应一次.
     */
    public void encode(StringBuilder bfr, boolean simpleEncode, String step) {
        // Rendering is delegated through unit(), so an instance with no unit renders whatever
        // Unit.NULL produces.
        unit().encode(bfr, simpleEncode, step);
    }

    /**
     * 输出紧凑格式pml文本
     * @return
     * 对应的PML文本.
     */
    public String toPml() {
        return unit().toPml();
    }

    /**
     * 输出格式化pml文本
     * @return
     * 对应的格式化的PML文本.
     */
    public String toFormattedPml() {
        return unit().toFormattedPml();
    }

    /**
     * toString 转换.
     */
    @Override
    public String toString() {
        return unit().toString();
    }
}
