/*
 * Builds a Unit tree and renders it as PML text. A single root unit is held. Named writes go to
 * the child returned by at(name) and skip null values, while unnamed writes go to the root and
 * pass null through. The name and type constructors create the root at once; unit() creates it on
 * first use only when an instance was built with a null Unit.
 */
package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.Bytes;
import com.huawei.ecs.mtk.pml.ntv.Unit;

import java.util.Collection;
import java.util.Map;

/**
 * PML 输出流
 *
 * <p>
 * <br> 功能: 构造节点并写入数据, 输出PML文本.
 */
public class PmlOutStream {
    /** 节点对象. */
    private Unit unit_;

    /**
     * 构造函数
     */
    public PmlOutStream() {
        // Goes through the two-argument constructor, so even the no-argument form allocates a Unit
        // with null name and type instead of leaving the field null.
        this(null, null);
    }

    /**
     * 构造函数
     * @param name
     * 节点名称.
     */
    public PmlOutStream(String name) {
        this(name, null);
    }

    /**
     * 构造函数
     * @param name
     * 节点名称.
     * @param type
     * 节点类型.
     */
    public PmlOutStream(String name, String type) {
        this(new Unit(name, type));
    }

    /**
     * 构造函数
     * @param unit
     * 单元对象.
     */
    public PmlOutStream(Unit unit) {
        // The given unit is held by reference, so writes through this stream also change it for
        // any other holder. Null is allowed and resolved later by unit().
        unit_ = unit;
    }

    /**
     * 获取单元对象
     * @return
     * 单元对象的引用.
     */
    public Unit unit() {
        // Reached only when the Unit constructor received null; creating the root on first use
        // means name, type, at, write and rendering never operate on a null root.
        if (null == unit_)
            unit_ = new Unit();

        return unit_;
    }

    /**
     * 设置单元名称
     * @param name
     * 单元名称.
     */
    public void name(String name) {
        unit().name(name);
    }

    /**
     * 设置类型
     * @param type
     * 类型.
     */
    public void type(String type) {
        unit().type(type);
    }

    /**
     * 转换获取指定名称的节点对象
     * @param name
     * 节点名称.
     * @return
     * 该名称对应的子节点.
     */
    public Unit at(String name) {
        // Whether a child is created or an existing one is reused is decided by Unit.at, and every
        // named write depends on it.
        return unit().at(name);
    }

    /**
     * 新建子节点并写入数据, 或者修改子节点数据
     * <p>
     * 说明: 值为null时不写入.
     *
     * @param name
     * 属性名.
     * @param v
     * 值.
     */
    public void write(String name, Boolean v) {
        // A null value is dropped entirely: at is not called, so no child is created and an
        // existing child keeps its current value.
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, Character v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, Byte v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, Short v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, Integer v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, Long v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, Float v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, Double v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, String v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, Bytes v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, byte[] v) {
        if(null != v)
            at(name).write(v);
    }
    public void write(String name, PmlCodecInterface v) {
        if(null != v)
            at(name).write(v);
    }
    public <T> void write(String name, Collection<T> v) {
        if(null != v)
            at(name).write(v);
    }
    public <K, V> void write(String name, Map<K, V> v) {
        if(null != v)
            at(name).write(v);
    }
    /**
     * Catch-all for other reference types; it applies when no more specific overload above matches
     * the static type of v.
     */
    public <T> void write(String name, T v) {
        if(null != v)
            at(name).write(v);
    }

    /**
     * 写入当前节点的数据
     *
     * @param v
     * 值.
     */
    public void write(Boolean v) {
        // Unlike the named form, the unnamed writes forward null to the root unit without a check.
        unit().write(v);
    }
    public void write(Character v) {
        unit().write(v);
    }
    public void write(Byte v) {
        unit().write(v);
    }
    public void write(Short v) {
        unit().write(v);
    }
    public void write(Integer v) {
        unit().write(v);
    }
    public void write(Long v) {
        unit().write(v);
    }
    public void write(Float v) {
        unit().write(v);
    }
    public void write(Double v) {
        unit().write(v);
    }
    public void write(String v) {
        unit().write(v);
    }
    public void write(Bytes v) {
        unit().write(v);
    }
    public void write(byte[] v) {
        unit().write(v);
    }
    public void write(PmlCodecInterface v) {
        unit().write(v);
    }
    public <T> void write(Collection<T> v) {
        unit().write(v);
    }
    public <K, V> void write(Map<K, V> v) {
        unit().write(v);
    }
    public <T> void write(T v) {
        unit().write(v);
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
