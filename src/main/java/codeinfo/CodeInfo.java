package codeinfo;

/**
 * Identifies a product for the chart views: its code and its code type. The top hex digit of the
 * code type is the market (0x2000 Hong Kong); a zero low byte marks an index.
 */
public class CodeInfo {
    public String code;
    public int codeType;

    /**
     * An empty code, filled in field by field.
     */
    public CodeInfo() {
        this("", 0);
    }

    public CodeInfo(String code, int codeType) {
        this.code = code;
        this.codeType = codeType;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public int getCodeType() {
        return codeType;
    }

    /**
     * The market part of the code type, e.g. 0x2000 for Hong Kong.
     */
    public int getMarket() {
        return codeType & 0xf000;
    }

    /**
     * The product kind within its market, the low byte of the code type; 0 is an index.
     */
    public int getKind() {
        return codeType & 0xff;
    }

    @Override
    public String toString() {
        return "CodeInfo{" + code + ", 0x" + Integer.toHexString(codeType) + "}";
    }
}
