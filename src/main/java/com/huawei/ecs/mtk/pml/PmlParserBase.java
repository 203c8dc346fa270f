/*
 * Turns a PmlLexer token stream into a Unit tree by recursive descent. Each unit is read as a
 * name, an optional ':' type, then either the text before ')' or a list of child units.
 * ParsingState records which part comes next, so a call can resume partway; this is needed because
 * a parent reads its first child's name token itself. The current unit, the state and the last
 * token are fields shared by all recursion levels, so a list level saves its own unit before
 * descending and restores it afterward.
 */
package com.huawei.ecs.mtk.pml;

import com.huawei.ecs.mtk.base.InStreamInterface;
import com.huawei.ecs.mtk.pml.ntv.Unit;
import com.huawei.ecs.mtk.pml.ntv.ValueBase;
import com.huawei.ecs.mtk.pml.ntv.ValueList;
import com.huawei.ecs.mtk.pml.ntv.ValueString;

/**
 * 解析工具类
 *
 * <p>
 * <br> 功能: 根据词法分析得到的Token构造节点树.
 */
public class PmlParserBase {
    class Step {
        boolean bEnd_;
        PmlLexer lexer_;
        Step(boolean bEnd, PmlLexer lexer) { 
            bEnd_ = bEnd; 
            lexer_ = lexer;
        }
        void end(boolean d) { bEnd_ = d; }
        boolean end() { return bEnd_; }
        PmlLexer lexer() { return lexer_; }
    }

    enum ParsingState {
        ParsingName,
        ParsingType,
        ParsingValue;

        boolean parsingName() { return this == ParsingName; }
        boolean parsingType() { return this == ParsingType; }
        boolean parsingValue() { return this == ParsingValue; }
    }

    /** ParsingState. */
    private ParsingState parsingState_;
    private PmlLexer.Token token_;
    private Unit currUnit_;

    /**
     * The unit is filled in place, and the starting state decides which part the first token is
     * read as.
     */
    PmlParserBase(Unit unit, ParsingState pgs) {
        currUnit_ = unit;
        parsingState_ = pgs;
    }

    boolean doParser(String pml) throws CodecException {
        Step step = new Step(false, new PmlLexer(pml));
        return __doParser(step);
    }

    boolean doParser(InStreamInterface isi) throws CodecException {
        Step step = new Step(false, new PmlLexer(isi));
        return __doParser(step);
    }

    private boolean __doParser(Step step) throws CodecException {
        PmlLexer lexer = step.lexer();

        //! step 1 : find the name.
        if (parsingState_.parsingName()) { // Name.
            // A null token at end of input ends the step with true instead of throwing; a null
            // token anywhere else throws.
            token_ = lexer.getToken();
            if(null == token_) {
                if(lexer.eof()) {
                    step.end(true); // end recursion.
                    return true;
                }
                throw new CodecException("get name token");
            }
            currUnit_.name(token_.data());

            // A name token ending in ')' closes the enclosing list. For "a(b(1))", the last call
            // reads an empty name flagged ValueEnd and reports end to the list loop.
            step.end(token_.flag() == PmlLexer.Flag.ValueEnd);

            if (step.end()) { // no content. end recursion.
                if(!token_.empty())
                    lexer.__unget_char(); // for next readToken();
                return true;
            }

            if(token_.flag() == PmlLexer.Flag.TypeIdentifier) // parse next.
                parsingState_ = ParsingState.ParsingType;
            else if(token_.flag() == PmlLexer.Flag.ValueBegin) // parse next.
                parsingState_ = ParsingState.ParsingValue;
            else 
                throw new CodecException("invalid token flag");
        }

        //! step 2 : find the type.
        if(parsingState_.parsingType()) {
            token_ = lexer.getToken();
            if(null == token_)
                throw new CodecException("get type token");

            // After ':' the type text must be closed by '(', so "a:int(5)" gets type int while
            // "a:int)" throws.
            if(token_.flag() != PmlLexer.Flag.ValueBegin) {
                throw new CodecException("not found value begin tag, token("
                    + token_.data() + "), name(" + currUnit_.name() + ")");
            }

            currUnit_.type(token_.data());

            parsingState_ = ParsingState.ParsingValue;
        }

        //! step 3 : start parse the value.
        if(!parsingState_.parsingValue())
            throw new CodecException("passing state should be ParsingValue");

        //! get next token : peek a token.
        token_ = lexer.getToken();
        // Any token not flagged ValueEnd starts a child list; in "a(b(1)c(2))" the first such
        // token is "b". A ValueEnd token means plain text, so "a(b c)" stores "b c" as a string. A
        // null token leaves the value null.
        if(null != token_ && token_.flag() != PmlLexer.Flag.ValueEnd) { // values.
            Unit tmp = currUnit_; // save for restore.
            // The token just read already holds the first child's name, so the state is set
            // directly to type or value instead of reading a name again.
            currUnit_.value(new ValueList()); // now current is a list.
            currUnit_ = new Unit();
            currUnit_.name(token_.data()); // first child.

            if(token_.flag() == PmlLexer.Flag.TypeIdentifier) // parse next.
                parsingState_ = ParsingState.ParsingType;
            else if(token_.flag() == PmlLexer.Flag.ValueBegin) // parse next.
                parsingState_ = ParsingState.ParsingValue;
            else
                throw new CodecException("invalid token flag");

            Step newStep = new Step(false, lexer);

            while (__doParser(newStep)) {
                // An empty name together with end is the bare ')' that closes the list, so that
                // placeholder unit is dropped instead of being added as a child.
                if (newStep.end() && currUnit_.nameIsEmpty())
                    currUnit_ = null; // no content.
                else 
                    tmp.add(currUnit_); // add child.

                if (newStep.end()) { // ')'.
                    currUnit_ = tmp;
                    return true;
                }

                // create children.
                currUnit_ = new Unit(); // for next readToken().
            }
            currUnit_ = tmp;
            return false;
        }

        // save value when it's simple string.
        currUnit_.value(parseValue(token_));
        // Resetting the state makes the next call, such as the next sibling in the list loop,
        // begin by reading a name.
        parsingState_ = ParsingState.ParsingName;
        return true;
    }

    private static ValueBase parseValue(PmlLexer.Token token) throws CodecException {
        if (token == null)
            return null;

        String data = token.data();
        // Empty data and null data both produce an empty-string value, so "a()" stores "" rather
        // than no value.
        if (null != data && data.length() > 0)
            return new ValueString(data);
        else
            return new ValueString(PML.EMPTY_STRING);
    }
}
